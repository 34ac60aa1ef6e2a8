/*
 * A dispose result that picks a step by its code: 1 calls prepare, 2 calls finish and any other
 * code does nothing. Both steps have empty bodies, so disposing it currently has no effect.
 */
package app.compose

import androidx.compose.runtime.DisposableEffectResult

class NoOpDisposable(
        private val code: Int
) : androidx.compose.runtime.DisposableEffectResult {

    override fun dispose() {
        when (code) {
            1 -> {
                prepare()
            }

            2 -> {
                finish()
            }

            else -> {

            }
        }
    }

    private fun prepare() {

    }

    private fun finish() {

    }

}
