package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect

/**
 * Runs [effect] once the composition is applied, and again each time [key] changes. Nothing is
 * done when the caller leaves the composition.
 */
@Composable
fun disposeEffect(key: Any?, effect: () -> Unit) {
    DisposableEffect(key) {
        effect.invoke()
        NoOpDisposable(1)
    }
}

/**
 * [disposeEffect] keyed on the receiver: `state.disposeEffect(action)` runs action whenever state
 * changes.
 */
@Composable
@JvmName("disposeEffectOn")
fun Any?.disposeEffect(effect: () -> Unit) {
    disposeEffect(this, effect)
}

/**
 * [disposeEffect] keyed on two values: [effect] runs again when either changes.
 */
@Composable
fun onDisposeEffect(key1: Any?, key2: Any?, effect: () -> Unit) {
    DisposableEffect(key1, key2) {
        effect.invoke()
        NoOpDisposable(2)
    }
}
