/*
 * Defines the onboarding events: Idle, and one that records whether the wizard was shown, with a
 * tracking name.
 */
package core

import androidx.annotation.Keep
import app.atom.UserSession

@Keep
sealed class OnboardingE : UserSession {

    object Idle : OnboardingE()

    data class WasShownWizard(
        val wasShown: Boolean,
        val trackingName: String,
    ) : OnboardingE()
}
