package app.leaflet.detail

import androidx.compose.runtime.DisposableEffectResult

/**
 * Its dispose is empty, for effects with no cleanup to perform.
 */
internal class EmptyDisposeResult : DisposableEffectResult {
    override fun dispose() {
    }
}
