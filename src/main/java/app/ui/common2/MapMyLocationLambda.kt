/*
 * Works like MapIndoorLambda, but with two bodies. Kind 0 invokes the stored composable content,
 * if any, under the skip check and trace markers. Every other kind turns the my-location layer of
 * the stored GoogleMap on or off.
 */
package app.ui.common2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.map.compose.MapUpdateScope
import com.google.android.gms.maps.GoogleMap

class MapMyLocationLambda(
    private val kind: Int,
    private val content: Any?,
) : (Any?, Any?) -> Unit {

    override fun invoke(first: Any?, second: Any?) {
        when (kind) {
            0 -> {
                val composer = first as Composer
                val changed = second as Int

                // When the body runs, a null content draws nothing, and a non-null one is called
                // with changed 0.
                if (((changed and 0b1011) != 0b0010) || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1913846621,
                            changed,
                            -1,
                            "app.ui.common.InputField.<anonymous>.<anonymous> (text_field.kt:171)"
                        )
                    }
                    (content as ((Composer, Int) -> Unit)?)?.invoke(composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Every kind other than 0 lands here, so content must then be a GoogleMap or the
                // cast fails.
                val updateScope = first as MapUpdateScope
                val visible = second as Boolean
                (content as GoogleMap).isMyLocationEnabled = visible
            }
        }
    }
}
