/*
 * Disposable effect result whose dispose does nothing.
 */
package app.leaflet.detail

import androidx.compose.runtime.DisposableEffectResult

class NoOpDisposable : DisposableEffectResult {
    override fun dispose() {
    }
}
