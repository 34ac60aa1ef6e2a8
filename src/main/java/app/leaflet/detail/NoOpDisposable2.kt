/*
 * An effect result whose dispose does nothing, used when an effect needs no cleanup.
 */
package app.leaflet.detail

import androidx.compose.runtime.DisposableEffectResult

class NoOpDisposable2 : DisposableEffectResult {
	override fun dispose() = Unit
}
