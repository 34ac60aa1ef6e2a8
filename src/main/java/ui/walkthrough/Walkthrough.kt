/*
 * Defines the fixed list of walkthrough pages, each pairing an image and text resource with
 * description and title style resources.
 */
package ui.walkthrough

import androidx.annotation.Keep
import sk.kimbinogreen.kimbino.R
import ui.screens.onboarding.component.OnboardItem

@Keep
private const val WIZARD_LAUNCH_MODE = "wizardLaunchMode"

/**
 * Holds four entries in listed order; every entry passes -1 as its second argument and shares
 * identical styles.
 */
internal val onboardItems: List<OnboardItem> = listOf(
    OnboardItem(
        R.drawable.onboard_image_1,
        -1,
        R.string.onboard_text_1,
        R.style.Onboard_Description,
        R.style.Onboard_Title
    ),
    OnboardItem(
        R.drawable.onboard_image_2,
        -1,
        R.string.onboard_text_2,
        R.style.Onboard_Description,
        R.style.Onboard_Title
    ),
    OnboardItem(
        R.drawable.onboard_image_3,
        -1,
        R.string.onboard_text_3,
        R.style.Onboard_Description,
        R.style.Onboard_Title
    ),
    OnboardItem(
        R.drawable.onboard_image_4,
        -1,
        R.string.onboard_text_4,
        R.style.Onboard_Description,
        R.style.Onboard_Title
    )
)
