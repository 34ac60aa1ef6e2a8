/*
 * Disposable effect result that carries an integer. Disposing it changes no state.
 */
package app.tallerio.favorites

import androidx.compose.runtime.DisposableEffectResult

class NoOpDisposable2(val value: Int) : DisposableEffectResult {
    private fun initialize() {}

    private fun release() {}

    override fun dispose() {
        val kind = value
    }
}
