/*
 * Names the choices a user makes during onboarding, logged to analytics under their eventName
 * strings.
 */
package app.zalbeLor

import androidx.annotation.Keep
import analytics.AnalyticsEvent

@Keep
enum class OnboardingAction(override val eventName: String) : AnalyticsEvent {
    SkipRegistration("skip_registration"),
    RegistrationEmail("registration_email"),
    RegistrationGoogle("registration_google"),
    GetStarted("get_started")
}
