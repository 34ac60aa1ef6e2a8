/*
 * One function class whose behaviour is picked by kind, with captures cast differently in each
 * branch. Kind 0 returns an updated AppState, kind 1 forwards a string to a captured callback, and
 * any other kind sets Compose content on a header binding. The caller must pair each kind with a
 * matching captures value, or the casts throw.
 */
package app.actions

import androidx.compose.runtime.Composable
import core.AppState
import databinding.ComposeHeaderBinding

class StateLambda(captures: Any?, kind: Int) : (Any?) -> Any? {
    @JvmField val kind = kind
    @JvmField val captures = captures

    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                val state = arg as AppState
                val captures = captures as List<String>
                // Drops every tracking whose key is in the captured list and clears
                // offeristaSyncState; e.g. keys {a, b, c} with captures [b] leave {a, c}.
                val newMap = state.offeristaTrackings.filterNot { (key, _) ->
                    captures.contains(key)
                }
                state.copy(offeristaTrackings = newMap, offeristaSyncState = null)
            }
            1 -> {
                val cdn = arg as String
                val captures = captures as (String) -> Unit
                captures.invoke(cdn)
                Unit
            }
            else -> {
                val scope = arg as ComposeHeaderBinding
                val captures = captures as @Composable () -> Unit
                scope.headerContent.setContent(captures)
                Unit
            }
        }
    }
}
