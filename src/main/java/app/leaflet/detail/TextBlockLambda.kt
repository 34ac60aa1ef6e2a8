/*
 * Stores leaflet text values, a width, an optional resource id and a CategoryItem. Calling it with
 * a Composer renders interactiveCardLeafletContent with them, and the Int passed at call time is
 * ignored.
 */
package app.leaflet.detail

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class TextBlockLambda(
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
    private val item: CategoryItem,
    private val changed: Int,
    private val changed1: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(p0: Composer, p1: Int) {
        // The first mask gets its lowest bit set by changed or 1, and both masks go through
        // updateChangedFlags.
        interactiveCardLeafletContent(js, ue, name, from, until,
            width, span3, span4, detailLabel, resId, item,
            p0, updateChangedFlags(changed or 1), updateChangedFlags(changed1)
        )
    }
}
