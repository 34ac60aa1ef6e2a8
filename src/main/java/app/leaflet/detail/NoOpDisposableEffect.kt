/*
 * A DisposableEffectResult for effects that have nothing to release on dispose.
 */
package app.leaflet.detail

import androidx.compose.runtime.DisposableEffectResult

class NoOpDisposableEffect : DisposableEffectResult {
    override fun dispose() {}
}
