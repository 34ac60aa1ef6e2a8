/*
 * Releases the held listener handle, if there is one, when the Compose effect is disposed.
 */
package app.leaflet.detail

import androidx.compose.runtime.DisposableEffectResult

import events.ListenerHandle

class ListenerDisposable(val handle: ListenerHandle?) : DisposableEffectResult {
    override fun dispose() {
        handle?.release()
    }
}
