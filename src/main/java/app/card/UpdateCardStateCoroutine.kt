/*
 * Suspending call that fetches the card list over the given client, giving either an error with
 * message or the list.
 */
package app.card

import app.atom.StateAtom
import core.AppState
import core.card.CardActions
import app.atom.ErrorWithMsg
import app.atom.Outcome
import core.card.CardList

class UpdateCardStateCoroutine(val client: okhttp3.OkHttpClient, val store: StateAtom<*>) {
    suspend operator fun invoke(): Outcome<ErrorWithMsg, CardList> {
        ((store as StateAtom<Any?>).value as AppState).countryID
        // The outcome is returned as is, and the store is not written here.
        return CardActions.fetchCards(client)
    }
}
