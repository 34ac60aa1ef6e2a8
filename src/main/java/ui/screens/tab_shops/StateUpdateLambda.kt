package ui.screens.tab_shops

import androidx.compose.runtime.MutableState
import core.AppState

/**
 * kind picks the behavior. 0 and 1 write into a MutableState target and return Unit. Any other
 * kind returns a new AppState.
 */
class StateUpdateLambda(val target: Any, val kind: Int) : (Any?) -> Any {

    override fun invoke(arg: Any?): Any =
            when (kind) {
                0 -> {
                    (target as MutableState<Any?>).value = arg as () -> Unit
                    Unit
                }
                1 -> {
                    (target as MutableState<Any?>).value = (arg as Map<*, *>?) ?: emptyMap<Any?, Any?>()
                    Unit
                }
                else -> {
                    // target must be a List. Example: trackings {a, b, c} with target [b] leave
                    // {a, c}, and the sync state is cleared.
                    val state = arg as AppState
                    // Drop the trackings whose keys are in the target list
                    val offeristaTrackings = state.offeristaTrackings.filterKeys { key ->
                        !(target as List<*>).contains(key)
                    }
                    state.copy(offeristaTrackings = offeristaTrackings, offeristaSyncState = null)
                }
            }

}
