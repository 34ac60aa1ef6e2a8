/*
 * Renders the whole add-location content by calling onboardingAddYourLocationContent with no
 * arguments.
 */
package onboarding

import androidx.compose.runtime.Composable

internal val PreviewLambda: @Composable () -> Unit = {
    onboardingAddYourLocationContent()
}
