package app.ui.leaflet

import androidx.compose.runtime.MutableState

/** Click callback that writes `true` to a captured [MutableState]. */
class SetTrueAction(private val state: MutableState<Boolean>) : () -> Unit {
    /**
     * Idempotent: repeated clicks leave the value true and change nothing further.
     */
    override fun invoke() = run { state.value = true }
}
