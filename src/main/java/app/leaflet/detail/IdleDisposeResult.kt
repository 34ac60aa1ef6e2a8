package app.leaflet.detail

import androidx.compose.runtime.DisposableEffectResult

/**
 * It releases nothing, because its dispose body is empty.
 */
internal class IdleDisposeResult : DisposableEffectResult {
    override fun dispose() {
    }
}
