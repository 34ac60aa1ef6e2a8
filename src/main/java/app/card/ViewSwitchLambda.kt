/*
 * Dispatches on kind: 0 opens a card form for the payload card in a copied state, 1 passes the
 * string argument to the payload callback, 2 requests focus, and any other kind shows or hides the
 * page navigation together with the scrim. Casts follow the kind, so a mismatched payload throws.
 */
package app.card

import android.view.View
import androidx.compose.ui.focus.FocusRequester
import core.AppState
import core.card.CardForm
import core.model.Card
import databinding.TallerioScreenBinding
import ui.EmptyAction
import ui.HideAnimatorAction
import ui.NoOpAction
import ui.stories.components.LambdaAction

class ViewSwitchLambda(
    private val payload: Any?,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                (p1 as AppState).copy(
                    cardForm = CardForm(
                        card = payload as Card
                    )
                )
            }

            1 -> {
                (payload as (String) -> Unit).invoke(p1 as String)
                Unit
            }

            2 -> {
                (payload as FocusRequester).requestFocus()
                Unit
            }

            else -> {
                // A null visibility does nothing. When it is true, the navigation is shown and the
                // scrim fades in from alpha 0 to 1 over 400 ms. When it is false, the navigation
                // is hidden and a LambdaAction of kind 4 on the scrim is passed as the third
                // action.
                val visible = p1 as Boolean?
                if (visible != null) {
                    if (visible) {
                        (payload as TallerioScreenBinding).scrimm.let { s -> payload.pagesNavigation.show({ s.alpha = 0f; s.visibility = View.VISIBLE; s.animate().alpha(1f).setDuration(400L).start() }, HideAnimatorAction, EmptyAction.emptyAction) }
                    } else {
                        (payload as TallerioScreenBinding).scrimm.let { s -> payload.pagesNavigation.hide(NoOpAction.noOpAction, HideAnimatorAction, { LambdaAction(s, 4)() }) }
                    }
                }
                Unit
            }
        }
    }
}
