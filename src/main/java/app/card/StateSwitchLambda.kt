/*
 * Dispatches on kind to reducers and side effects: 0 renames the card in the open card form, 1
 * folds a request outcome into a timestamped Content, 3 writes a number into a Compose state, and
 * other kinds pair a state value with branch params. Kind 2 has no branch of its own, so it falls
 * into the pairing case.
 */
package app.card

import androidx.compose.runtime.MutableState
import app.atom.Content
import app.atom.ErrorWithMsg
import app.atom.Outcome
import app.atom.State2
import app.atom.TypedBase
import core.AppState
import core.BranchParams

class StateSwitchLambda(
    private val payload: Any?,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val cardForm = (p1 as AppState).cardForm
                // With no card form open, cardForm stays null and only the state is copied.
                return p1.copy(cardForm = cardForm?.copy(card = cardForm.card.copy(cardName = payload as String)))
            }

            1 -> {
                val content = p1 as Content<*>
                val outcome = payload as Outcome<*, *>
                // A failure keeps the previous value and records the error
                val error = when (outcome) {
                    is Outcome.Failure -> State2.ErrorState(outcome.value as ErrorWithMsg)
                    is Outcome.Success -> null
                }
                val value = when (outcome) {
                    is Outcome.Failure -> content.value
                    is Outcome.Success -> outcome.value
                }
                Content(value, error, System.currentTimeMillis())
            }

            // A null argument is stored as 0.
            3 -> {
                (payload as MutableState<Int>).value = (p1 as Int?) ?: 0
                Unit
            }

            else -> {
                // A leaflet not yet in the state gives null, which the route's stream drops.
                (p1 as TypedBase<*, *>?)?.let { Pair(it, payload as BranchParams) }
            }
        }
    }
}
