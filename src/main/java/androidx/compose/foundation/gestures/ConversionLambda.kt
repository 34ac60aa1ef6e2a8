/*
 * Switches on kind to apply one of six stateless conversions to a single argument, casting it to
 * the type the chosen helper takes. Kinds 4 and 5 pass the value uncast to SaversKt.
 */
package androidx.compose.foundation.gestures

import androidx.compose.foundation.layout.WindowInsetsHolder
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt
import androidx.compose.foundation.text.TextFieldKeyInput
import androidx.compose.material.pullrefresh.PullRefreshIndicatorTransformKt
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.text.SaversKt
import androidx.compose.ui.text.input.TextFieldValue

class ConversionLambda(kind: Int) : Function1<Any?, Any?> {
    val kind = kind

    override fun invoke(p: Any?): Any? {
        // A kind outside 0 to 5 ignores the argument and yields Unit.
        when (this.kind) {
            // A null argument fails this cast.
            0 -> return DragGestureDetectorKt.r(p as Offset)
            1 -> return WindowInsetsPadding_androidKt.f(p as WindowInsetsHolder)
            2 -> return TextFieldKeyInput.d(p as TextFieldValue)
            3 -> return PullRefreshIndicatorTransformKt.b(p as ContentDrawScope)
            4 -> return SaversKt.b0(p)
            5 -> return SaversKt.y(p)
            else -> return Unit
        }
    }
}
