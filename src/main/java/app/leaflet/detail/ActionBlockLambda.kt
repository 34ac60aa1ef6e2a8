/*
 * Holds fixed leaflet display values and a click action, and acts as a function taking a Composer
 * and an Int, so each call renders interactiveWide22LeafletContent with those same arguments.
 */
package app.leaflet.detail

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class ActionBlockLambda(
    private val js: String,
    private val ue: String,
    private val name: String,
    private  val from: String,
    private val until: String,
    private val width: Float,
    private val span3: String,
    private val span4: String,
    private val detailLabel: String,
    private val resId: Int?,
    private val action: () -> Unit,
    private val changed: Int,
    private val changed1: Int
) : ((Composer, Int) -> Unit) {
    override fun invoke(p0: Composer, p1: Int) {
        // The Int passed in is ignored; the first stored change mask gets its lowest bit set by
        // changed or 1, and both masks pass through updateChangedFlags.
        interactiveWide22LeafletContent(
            js, ue, name, from, until,
            width, span3, span4, detailLabel, resId, action,
            p0, updateChangedFlags(changed or 1), updateChangedFlags(changed1)
        )
    }
}
