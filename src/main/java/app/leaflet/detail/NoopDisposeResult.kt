package app.leaflet.detail

import androidx.compose.runtime.DisposableEffectResult

/**
 * Its dispose is a no-op, for effects that register nothing.
 */
internal class NoopDisposeResult : DisposableEffectResult {
    override fun dispose() {
    }
}
