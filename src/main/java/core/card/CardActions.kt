package core.card

import app.atom.ErrorWithMsg
import app.atom.Outcome
import app.atom.StateAtom
import app.atom.TypedBase
import app.atom.update
import app.events.AppGlobals
import core.AppState
import core.model.Card
import okhttp3.OkHttpClient

/**
 * The card calls. The card list lives on the device (AppState.localCards, saved under
 * v1card_list_key); the endpoint that syncs it is not known, so these calls answer from the local
 * list and send nothing.
 */
object CardActions {
    /** The user's cards: the local list. */
    suspend fun fetchCards(client: OkHttpClient): Outcome<ErrorWithMsg, CardList> =
        Outcome.Success(AppGlobals.stateStore.value.localCards)

    /**
     * The cards after creating [created], updating [updated] (by id) and deleting the cards with
     * the ids in [deleted], as the local list would hold them; a card without an id has never been
     * synced, so no id in [deleted] matches it.
     */
    suspend fun fetchCardsFor(
        client: OkHttpClient,
        created: List<Card>?,
        updated: List<Card>?,
        deleted: List<Long?>?,
    ): Outcome<ErrorWithMsg, CardList> {
        val cards = AppGlobals.stateStore.value.localCards.cardList
            .filter { card -> card.id == null || deleted.orEmpty().none { it == card.id } }
            .map { card -> updated.orEmpty().firstOrNull { it.id != null && it.id == card.id } ?: card }
        return Outcome.Success(CardList(cards + created.orEmpty()))
    }

    /** Writes a loaded card list into its slot of the state. */
    fun updateCardList(store: StateAtom<AppState>, value: TypedBase<ErrorWithMsg, CardList>) {
        store.update { copy(cardList = value) }
    }
}
