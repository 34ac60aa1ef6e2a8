/*
 * Handles the Skip button: logs a skip event for the current step, removes the spotlight overlay
 * from the layout and calls the finish callback, ending the tour from any step.
 */
package app.tour

import app.billing.TypeHelpers
import app.callbacks.FinishCallback
import android.widget.FrameLayout
import app.events.AppGlobals
import zalbeLor.EventLogger
import zalbeLor.OnboardingStep

class SkipStepAction(
    private val layout: FrameLayout,
    private val stepIndex: Int,
    private val tag: String,
    private val overlay: SpotlightView,
    private val onFinish: FinishCallback
) : () -> Unit {
    override fun invoke() {
        EventLogger.logAnalyticsEvent(
            AppGlobals.analytics(layout.context),
            OnboardingStep(TypeHelpers.pageFromIndex(stepIndex), "skip", tag)
        )
        layout.removeView(overlay)
        onFinish()
    }
}
