/*
 * Composes either a shop header or a side arrow navigator with the stored modifier, choosing by
 * mode.
 */
package ui.screens.tab_shops

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.leaflet.detail.SideArrowNavigator
import app.leaflet.detail.LeafletClickAction
import java.io.Serializable

class LabelledContentWrapper(
    private val modifier: Modifier,
    private val payload: Serializable,
    private val mode: Int,
) {
    @Composable
    operator fun invoke() {
        // Mode 0 casts the payload to String for the title, and any other mode casts it to
        // LeafletClickAction, so the payload's type must match the mode or the cast throws
        // ClassCastException.
        when (this.mode) {
            0 -> ShopHeader(modifier = this.modifier, title = this.payload as String)
            else -> SideArrowNavigator(modifier = this.modifier, onClick = this.payload as LeafletClickAction)
        }
    }
}
