/*
 * Removes one card: it passes the card's id, wrapped by CommonUtils.wrapSingle, to
 * CardActions.fetchCardsFor, then drops the card from the stored search history. Only after that
 * does a successful result go to CardActions.updateCardList. The fetch's outcome is returned
 * unchanged.
 */
package core.card

import app.atom.Outcome
import app.atom.StateAtom
import app.atom.toResultValue
import app.atom.update
import app.billing.CommonUtils
import optics.bindValue
import optics.lens
import core.AppState
import core.SearchHistory
import okhttp3.OkHttpClient

suspend fun deleteCardCoroutine(scope: OkHttpClient, store: StateAtom<AppState>, action: CardE.Delete): Any? {
    val countryCode = store.value.countryID
    val idStr = action.card.id
    val param = CommonUtils.wrapSingle(idStr)
    val outcome = CardActions.fetchCardsFor(scope, null, null, param)
    // The history edit runs after the fetch whatever its outcome. The lens is bound to the state's
    // countryID. A null history becomes an empty SearchHistory, so the key holds a history
    // afterwards. Cards are matched by card_id, not id.
    update(store) { state ->
        val searchHistoryProperty = lens(AppState::searchHistory) { s, h -> s.copy(searchHistory = h) }.bindValue(state.countryID)
        var currentSearchHistory = searchHistoryProperty.getter(state)
        if (currentSearchHistory == null) {
            currentSearchHistory = SearchHistory()
        }
        val newList = currentSearchHistory.cards.filter { it.card_id != action.card.card_id }
        val newSearchHistory = currentSearchHistory.copy(cards = newList)
        searchHistoryProperty.setter(state, newSearchHistory)
    }
    // Only a Success with a non-null value reaches updateCardList.
    val successValue = (outcome as? Outcome.Success<*>)?.value
    if (successValue != null) {
        val cardList = successValue as CardList
        CardActions.updateCardList(store, outcome.toResultValue(app.atom.IdleResult))
    }
    return outcome
}
