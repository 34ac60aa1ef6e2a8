/*
 * Runnable that shows a tour step, reading the shared index when it runs rather than when it is
 * built, so later increments are honoured.
 */
package app.tour

import app.callbacks.FinishCallback
import android.widget.FrameLayout
import kotlin.jvm.internal.Ref.IntRef

class StepRunner(
    private val indexRef: IntRef,
    private val steps: ArrayList<TourStep>,
    private val layout: FrameLayout,
    private val tag: String,
    private val overlay: SpotlightView,
    private val onFinish: FinishCallback
) : Runnable {
    override fun run() = TourWizard.showStep(indexRef.element, onFinish, layout, tag, steps, indexRef, overlay)
}
