/*
 * Drives a guided tour over a spotlight overlay, where showStep renders one step: it replaces the
 * overlay's bubble, wires Skip and Next, cuts a hole around the step's target and schedules bubble
 * placement. The overlay, step list and index holder are reused across steps. Next advances the
 * shared index and calls showStep again, while Skip, or Next on the last step, removes the overlay
 * and calls onFinish.
 */
package app.tour

import app.billing.DpConverter
import app.billing.TypeHelpers
import app.callbacks.FinishCallback
import android.content.res.Resources
import android.graphics.Paint
import android.graphics.RectF
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.events.AppGlobals
import zalbeLor.EventLogger
import zalbeLor.OnboardingStep
import kotlin.jvm.internal.Ref.IntRef
import sk.kimbinogreen.kimbino.R

object TourWizard {

    fun showStep(
        stepIndex: Int,
        onFinish: FinishCallback,
        layout: FrameLayout,
        tag: String,
        steps: ArrayList<TourStep>,
        indexRef: IntRef,
        overlay: SpotlightView,
    ) {
        // Throws for an index outside steps, so callers must keep it within 0..lastIndex.
        val step = steps[stepIndex]
        val context = layout.context

        // Tracking
        EventLogger.logAnalyticsEvent(AppGlobals.analytics(context), OnboardingStep(TypeHelpers.pageFromIndex(stepIndex), "show_step", tag))

        // чистим предыдущий бабл
        overlay.removeAllViews()

        // создаём пузырь
        val bubble: View = LayoutInflater.from(overlay.context).inflate(R.layout.view_wizard_bubble, overlay, false)

        // toString drops any text styling carried by the CharSequence.
        bubble.findViewById<TextView>(R.id.tvTitle)!!.text = step.title.toString()
        bubble.findViewById<TextView>(R.id.tvBody)!!.text = step.body.toString()
        // One-based counter, e.g. index 1 of 4 steps shows 2/4.
        bubble.findViewById<TextView>(R.id.tvStep)!!.text = "${stepIndex + 1}/${steps.size}"

        // Skip/Next кнопки
        bubble.findViewById<TextView>(R.id.btnSkip)!!.apply {
            setOnClickListener(SkipClickListener(SkipStepAction(layout, stepIndex, tag, overlay, onFinish)))
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
        bubble.findViewById<TextView>(R.id.btnNext)!!.apply {
            setOnClickListener(NextClickListener(NextStepAction(stepIndex, onFinish, layout, tag, steps, indexRef, overlay)))
            // On the last step Next reads as done, and NextStepAction then finishes instead of
            // advancing.
            setText(if (stepIndex == steps.lastIndex) R.string.tour_button_done else R.string.tour_button_next)
        }

        overlay.addView(bubble)
        // Stored so the positioning code below reads the bubble back from the overlay.
        overlay.bubbleView = bubble

        // настраиваем спотлайт
        val shape = if (stepIndex == 0) {
            SpotlightView.Shape.ROUNDED_RECT       // первое окно — закругл. квадрат
        } else {
            SpotlightView.Shape.CIRCLE             // остальные — круг
        }
        val target = step.target

        overlay.apply {
            this.shape = shape
            // corner radius for ROUNDED_RECT
            cornerRadius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 18f, Resources.getSystem().displayMetrics
            )
            val parentLoc = IntArray(2)
            val targetLoc = IntArray(2)

            // координаты overlay в экранных пикселях
            getLocationOnScreen(parentLoc)

            // координаты цели в экранных пикселях
            target.getLocationOnScreen(targetLoc)

            // переводим координаты цели в «локальную» СК overlay
            val left = (targetLoc[0] - parentLoc[0]).toFloat()
            // Target offset relative to the overlay: a target at screen y 500 and an overlay at
            // 100 gives top 400.
            val top = (targetLoc[1] - parentLoc[1]).toFloat()
            val right = left + target.width
            val bottom = top + target.height

            val hole = holeRect
            hole.set(RectF(left, top, right, bottom))
            // Negative inset grows the hole by padding on every side.
            hole.inset(-padding, -padding)
            // Copied so later changes to holeRect don't move the rect used for bubble placement.
            targetRect = RectF(hole)
            requestLayout()
            invalidate()
        }

        // позиционируем пузырь: над целью, если она в нижней половине overlay; иначе — под
        val rect = overlay.targetRect
        val b = overlay.bubbleView
        if (b != null) {
            // With overlay height 2000, a hole centred at y 1300 is below 1000, so the bubble goes
            // above.
            val above = rect.centerY() > overlay.height / 2f

            (b.layoutParams as ViewGroup.MarginLayoutParams).apply {
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                leftMargin = DpConverter.dp(16).toInt()
                rightMargin = DpConverter.dp(16).toInt()
                topMargin = DpConverter.dp(16).toInt()
                bottomMargin = DpConverter.dp(16).toInt()
            }

            // Reassigning the same params makes the view apply the new margins and request layout.
            b.layoutParams = b.layoutParams

            // смещаем после первого layout пузыря
            b.viewTreeObserver.addOnPreDrawListener(BubblePositioner(b, overlay, above, rect))
        }
    }
}
