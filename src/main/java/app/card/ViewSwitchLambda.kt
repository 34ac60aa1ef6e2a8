package app.card

import androidx.compose.ui.focus.FocusRequester
import core.AppState
import core.card.CardForm
import core.model.Card
import databinding.TallerioScreenBinding
import ui.ActionDispatcher
import ui.EmptyAction
import ui.HideAnimatorAction
import ui.NoOpAction
import ui.ShowModeLambda
import ui.stories.components.LambdaAction

class ViewSwitchLambda(
    private val payload: Any?,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // cardForm is replaced with a new form around the payload card, and the rest of
            // AppState is copied unchanged.
            0 -> {
                (p1 as AppState).copy(
                    cardForm = CardForm(
                        card = payload as Card
                    )
                )
            }

            // The string is passed unchanged to the callback held in payload.
            1 -> {
                (payload as (String) -> Unit).invoke(p1 as String)
                Unit
            }

            2 -> {
                (payload as FocusRequester).requestFocus()
                Unit
            }

            else -> {
                // A null visibility does nothing. true shows the pages navigation with the scrim,
                // and false hides it.
                val visible = p1 as Boolean?
                if (visible != null) {
                    if (visible) {
                        (payload as TallerioScreenBinding).scrimView.let { s -> payload.pagesNavigation.show(ActionDispatcher(s, 4), ShowModeLambda.INSTANCE, EmptyAction.getEmptyAction()) }
                    } else {
                        (payload as TallerioScreenBinding).scrimView.let { s -> payload.pagesNavigation.hide(NoOpAction.getNoOpAction(), HideAnimatorAction.INSTANCE, LambdaAction(s, 4)) }
                    }
                }
                Unit
            }
        }
    }
}
