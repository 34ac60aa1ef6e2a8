/*
 * Composable that draws CircularPersonWithProviderIcon with the given modifier, using value as the
 * background colour and stepIndex as the logo resource.
 */
package onboarding

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.screens.onboarding.CircularPersonWithProviderIcon

class OnboardingSectionRenderer(
    val modifier: Modifier,
    val value: Long,
    val stepIndex: Int,
) {

    @Composable
    operator fun invoke() {
        CircularPersonWithProviderIcon(
            modifier = modifier,
            backgroundColor = value,
            logoRes = stepIndex
        )
    }
}
