/*
 * Stores a modifier, two strings, a Long and an optional resource id. Calling it with a Composer
 * renders interactiveHeader from them, ignores the Int argument, and sets the mask's lowest bit
 * before updateChangedFlags.
 */
package app.leaflet.detail

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

internal class ModifiedTextLambda(
    private val mod: Modifier,
    private val from: String,
    private val until: String,
    private val titleLarge: Long,
    private val resId: Int?,
    private val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(p0: Composer, p1: Int) {
        interactiveHeader( mod, from, until, titleLarge, resId, p0, updateChangedFlags(changed or 1)) }
}
