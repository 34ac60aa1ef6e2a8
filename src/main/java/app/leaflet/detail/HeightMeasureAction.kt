/*
 * Converts the list view's current pixel height to Dp through the given Density and writes it into
 * a state.
 */
package app.leaflet.detail

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import gr.ZoomRecyclerListView

internal class HeightMeasureAction(
    private val view: ZoomRecyclerListView,
    private val density: Density,
    private val heightState: MutableState<Dp>
) : () -> Unit {
    override fun invoke() {
        // A zero height, as before the first layout, is skipped so the last measured value stays.
        if (view.height > 0) {
            with(density) {
                heightState.value = view.height.toDp()
            }
        }
    }
}
