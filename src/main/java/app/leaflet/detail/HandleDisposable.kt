/*
 * Adapts a nullable DisposeHandle into a Compose effect result, releasing it on dispose.
 */
package app.leaflet.detail

import androidx.compose.runtime.DisposableEffectResult
import app.lifecycle.DisposeHandle

class HandleDisposable(
    val handle: DisposeHandle?
) : DisposableEffectResult {
    override fun dispose() {
        handle?.release()
    }
}
