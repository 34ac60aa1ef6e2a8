package onboarding

import android.content.Context
import app.zalbeLor.OnboardingAction
import app.zalbeLor.OnboardingPage
import core.SessionState
import zalbeLor.EventLogger
import zalbeLor.OnboardingStep

internal class GetStartedClickAction(
    private val scope: ContentScope,
    private val sessionState: SessionState,
) : () -> Unit {
    override fun invoke() {
        val context = scope.context

        // Logged before navigating, so the event is recorded for every session state.
        EventLogger.logAnalyticsEvent(
            zalbeLor = AppGlobals.analytics(context),
            zalbeLorModel = OnboardingStep(
                step = OnboardingPage.StartPage,
                action = OnboardingAction.GetStarted.eventName
            )
        )

        // Only the flag differs between logged and unlogged users. Any other state logs the event
        // but does not navigate.
        when (sessionState) {
            is SessionState.Logged ->
                LetsLearnMore.startLetsLearnMore(ActivityUtils.toAppCompatActivity(context), true)

            is SessionState.Unlogged ->
                LetsLearnMore.startLetsLearnMore(ActivityUtils.toAppCompatActivity(context), false)

            else -> Unit
        }
    }
}
