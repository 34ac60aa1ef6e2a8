/*
 * Holds the resource IDs for one onboarding page. Any ID not passed stays NO_ID, and the
 * background colour defaults to white.
 */
package ui.screens.onboarding.component

import androidx.annotation.ColorRes
import androidx.annotation.Keep
import sk.kimbinogreen.kimbino.R

@Keep
class OnboardItem(
    val imageResId: Int = NO_ID,
    val descriptionResId: Int = NO_ID,
    val titleResId: Int = NO_ID,
    val styleDescriptionResId: Int = NO_ID,
    val styleTitleResId: Int = NO_ID,
    @ColorRes val backgroundColorResId: Int = R.color.white
) {

    companion object {
        @Keep
        const val NO_ID = -1
    }

}
