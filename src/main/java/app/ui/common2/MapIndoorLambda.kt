/*
 * One function value type stands for three bodies chosen by kind, and it casts its untyped
 * arguments for each case. Kind 0 composes a Text from the payload string. Kind 1 sets the indoor
 * flag of the payload GoogleMap. Any other kind applies the app theme around a MapContentLambda
 * built from the payload. The composable cases follow the usual Compose skip check and trace
 * markers.
 */
package app.ui.common2

import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.map.compose.MapContentLambda
import app.map.compose.MapUpdateScope
import com.google.android.gms.maps.GoogleMap
import app.theme.KimbinoTheme.applyTheme

class MapIndoorLambda(
    private val kind: Int,
    private val payload: Any?,
) : (Any?, Any?) -> Unit {

    override fun invoke(first: Any?, second: Any?) {
        // Arguments must match the kind: a payload or argument of the wrong type fails with
        // ClassCastException at its cast.
        when (kind) {
            0 -> {
                val composer = first as Composer
                val changed = second as Int

                // Runs the body unless the changed bits report no change and the composer may
                // skip. For example, changed 2 gives 2 and 11 = 2, so a skipping composer jumps to
                // the group end, while changed 3 gives 3 and always runs.
                if (((changed and 0b1011) != 0b0010) || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -231344122,
                            changed,
                            -1,
                            "app.ui.common.InputField.<anonymous>.<anonymous> (text_field.kt:161)"
                        )
                    }
                    Text(
                        text = payload as String
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val updateScope = first as MapUpdateScope
                val visible = second as Boolean
                (payload as GoogleMap).isIndoorEnabled = visible
            }
            else -> {
                val composer = first as Composer
                val changed = second as Int

                if (((changed and 0b1011) != 0b0010) || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -882586614,
                            changed,
                            -1,
                            "ui.screens.leafletDetail.components.composeViewInteractiveHeader.<anonymous>.<anonymous> (components.kt:803)"
                        )
                    }
                    applyTheme(MapContentLambda(payload as ComposableLambda, 1))
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
