/*
 * Adapts a nullable Boolean callback onto a MutableState, storing false whenever null arrives.
 */
package app.leaflet.detail

import androidx.compose.runtime.MutableState

internal class BooleanStateSetter(
    private val state: MutableState<Boolean>
) : Function1<Boolean?, Unit> {
    override fun invoke(value: Boolean?) {
        state.value = (value == true)
    }
}
