/*
 * Draws the 20 by 20 dp circular eye icon of a password field and flips the shared visible state
 * when tapped. The drawable is chosen from visible.value. Because that is a state read, each
 * toggle recomposes this body with the other image: the invisible-eye icon while visible, the
 * visible-eye icon while hidden. The click handler is a TogglePasswordVisibility in mode 0, stored
 * in the composer's remembered slot.
 */
package app.ui.common2

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import sk.kimbinogreen.kimbino.R

class PasswordVisibilityIcon(val visible: MutableState<Boolean>) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // The body runs unless the flags masked with 11 equal 2 and the composer is skipping. Then
        // skipToGroupEnd reuses the previous output.
        if (p2 and 11 != 2 || !p1.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(709708305, p2, -1,
                    "app.ui.common.BlackPasswordInputField.<anonymous> (text_field.kt:366)")
            }
            val modifier = Modifier
                .height(20.dp)
                .width(20.dp)
                .clip(CircleShape)
            // the toggle action is remembered across recompositions
            p1.startReplaceGroup(234264919)
            var action = p1.rememberedValue()
            // Composer.Empty means nothing is remembered yet. Only the first composition allocates
            // the toggle, and later passes hand clickable the same instance.
            if (action === Composer.Empty) {
                action = TogglePasswordVisibility(visible, 0)
                p1.updateRememberedValue(action)
            }
            p1.endReplaceGroup()
            val SkippableUpdater: Modifier = modifier.clickable(onClick = action as () -> Unit)
            val painter = painterResource(if (visible.value) R.drawable.ic_bw_pass_invisible_eye else R.drawable.ic_bw_pass_visible_eye, p1, 0)
            // A null content description gives the icon no accessibility label.
            // ContentScale.FillBounds stretches the drawable to fill the clipped 20 dp box.
            Image(painter, null, SkippableUpdater, null, ContentScale.FillBounds, 0.0f,
                null, p1, Painter.`$stable` or 0x6030, 104)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            p1.skipToGroupEnd()
        }

    }
}
