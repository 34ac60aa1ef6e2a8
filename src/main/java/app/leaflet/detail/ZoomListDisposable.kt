/*
 * When the Compose effect is disposed, calls clearListeners on the zoom list first and then
 * releases the listener handle.
 */
package app.leaflet.detail

import androidx.compose.runtime.DisposableEffectResult

import events.ListenerHandle

import gr.ZoomRecyclerListView

class ZoomListDisposable(
    val zoomList: ZoomRecyclerListView,
    val handle: ListenerHandle
) : DisposableEffectResult {
    override fun dispose() {
        zoomList.clearListeners()
        handle.release()
    }
}
