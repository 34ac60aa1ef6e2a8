/*
 * A Compose effect result that releases the nullable handle on dispose; kind 0 and every other
 * kind release it the same way.
 */
package app.leaflet.detail

import androidx.compose.runtime.DisposableEffectResult
import app.lifecycle.DisposeHandle

class SwitchableDisposable(
    val handle: DisposeHandle?,
    val kind: Int
) : DisposableEffectResult {
    override fun dispose() {
        when (kind) {
            0 -> handle?.release()
            else -> handle?.release()
        }
    }
}
