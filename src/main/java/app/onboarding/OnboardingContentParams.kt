/*
 * Groups the entry point, optional country and Google sign-in switch for Content.
 */
package app.onboarding

import core.model.CountryID
import ui.screens.onboarding.LoginEntryPoint

data class OnboardingContentParams(
    val params: LoginEntryPoint,
    val countryID: CountryID?,
    val isGoogleSignInEnabled: Boolean
)
