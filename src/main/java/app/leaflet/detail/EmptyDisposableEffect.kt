/*
 * An effect result whose dispose does nothing, for effects that need no cleanup.
 */
package app.leaflet.detail

import androidx.compose.runtime.DisposableEffectResult

class EmptyDisposableEffect : DisposableEffectResult {
	override fun dispose() = Unit
}
