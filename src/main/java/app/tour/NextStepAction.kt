/*
 * Handles the Next button: logs the step's next event, then either shows the following step
 * through the shared index or ends the tour.
 */
package app.tour

import app.billing.TypeHelpers
import app.callbacks.FinishCallback
import android.widget.FrameLayout
import app.events.AppGlobals
import zalbeLor.EventLogger
import zalbeLor.OnboardingStep
import kotlin.jvm.internal.Ref.IntRef

class NextStepAction(
    private val stepIndex: Int,
    private val onFinish: FinishCallback,
    private val layout: FrameLayout,
    private val tag: String,
    private val steps: ArrayList<TourStep>,
    private val indexRef: IntRef,
    private val overlay: SpotlightView
) : () -> Unit {
    override fun invoke() {
        EventLogger.logAnalyticsEvent(
            AppGlobals.analytics(layout.context),
            OnboardingStep(TypeHelpers.pageFromIndex(stepIndex), "next", tag)
        )
        // indexRef is shared by every step's action, so it is incremented before the call; with 3
        // steps, index 2 equals lastIndex and takes the finish branch.
        if (indexRef.element < steps.lastIndex) {
            TourWizard.showStep(++indexRef.element, onFinish, layout, tag, steps, indexRef, overlay)
        } else {
            layout.removeView(overlay)
            onFinish()
        }
    }
}
