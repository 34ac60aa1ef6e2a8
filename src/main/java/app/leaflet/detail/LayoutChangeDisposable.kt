/*
 * Removes the same layout listener from the same view on dispose, undoing the height tracking
 * registration.
 */
package app.leaflet.detail

import androidx.compose.runtime.DisposableEffectResult
import gr.ZoomRecyclerListView

internal class LayoutChangeDisposable(
    private val view: ZoomRecyclerListView,
    private val listener: LayoutChangeListener
) : DisposableEffectResult {
    override fun dispose() {
        view.removeOnLayoutChangeListener(listener)
    }
}
