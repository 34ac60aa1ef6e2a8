/*
 * Selector returning the app state's local card list as stored.
 */
package app.myaccount

import core.AppState
import core.card.CardList as LocalCards

object SelectLocalCards : Function1<AppState, LocalCards> {

    override operator fun invoke(state : AppState) : LocalCards {

        return state.localCards

    }
}
