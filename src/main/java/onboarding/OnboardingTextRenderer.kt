/*
 * Composable that draws an EmailBubbleWithProvider with the given modifier, passing both texts
 * through unchanged.
 */
package onboarding

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.screens.onboarding.EmailBubbleWithProvider

class OnboardingTextRenderer(
    val modifier: Modifier,
    val firstText: String,
    val secondText: String,
) {

    @Composable
    operator fun invoke() {
        EmailBubbleWithProvider(
            modifier = modifier,
            firstText = firstText,
            secondText = secondText,
        )
    }
}
