/*
 * Its dispose does nothing, for effects that hold nothing to release.
 */
package app.leaflet.detail

import androidx.compose.runtime.DisposableEffectResult

internal class ClearDisposeResult : DisposableEffectResult {
    override fun dispose() {
    }
}
