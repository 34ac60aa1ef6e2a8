/*
 * Renders a one-line label for an input field inside an animated visibility block, picking one of
 * two texts by a flag fixed at construction. With showFirst true the first text shows in red.
 * Otherwise the second text shows in the state's color, which is read on each call so changes take
 * effect.
 */
package app.ui.common2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.typography

class InputFieldLabelLambda(
    private val showFirst: Boolean,
    private val first: String?,
    private val second: String?,
    private val colorState: State<Color>
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {

    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        // Trace markers wrap the body only while a composition trace is being recorded.
        if (isTraceInProgress()) {
            traceEventStart(
                1077591108,
                changed,
                -1,
                "app.ui.common.InputField.<anonymous>.<anonymous> (text_field.kt:207)"
            )
        }
        Text(
            modifier = Modifier.padding(top = 0.dp),
            text = (if (showFirst) first else second) ?: "",
            color = if (showFirst) Color.Red else colorState.value,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = typography(composer).caption,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
