package core.card

import app.atom.Content
import app.atom.StateAtom
import app.atom.cachedLoad
import app.atom.update
import app.card.UpdateCardStateCoroutine
import app.events.AppGlobals
import core.AppState
import core.model.Card
import okhttp3.OkHttpClient

/**
 * Handles the card events. The cards live on the device (localCards, saved by the app under
 * v1card_list_key); the form events fill cardForm, and AddLocally adds the form's card.
 */
suspend fun StateAtom<AppState>.handleCardEvent(http: OkHttpClient, event: CardE) {
    when (event) {
        is CardE.Load -> {
            cachedLoad(optics.lens(AppState::cardList) { s, v -> s.copy(cardList = v) }, null) {
                UpdateCardStateCoroutine(http, this)()
            }
        }
        is CardE.LoadCard -> update { copy(card = localCards.cardList.firstOrNull { it.card_id == event.cardId }) }
        is CardE.ClearLoadedCard -> update { copy(card = null) }
        is CardE.AddDebugCards -> update {
            val now = System.currentTimeMillis()
            val debugCards = (1..3).map { n ->
                Card(null, countryID.value, null, "000000000$n", false, now, "Debug card $n", "CODE_128", null, "", null, null)
            }
            copy(localCards = localCards.copy(cardList = localCards.cardList + debugCards))
        }
        is CardE.Form.StartForm -> update {
            copy(cardForm = CardForm(Card(null, countryID.value, null, "", false, System.currentTimeMillis(), "", "", null, "", null, null)))
        }
        is CardE.Form.CleanForm -> update { copy(cardForm = null) }
        is CardE.Form.AddCode -> updateForm { copy(card = card.copy(card_id = event.code)) }
        is CardE.Form.AddCodeType -> updateForm { copy(card = card.copy(codeType = event.codeType)) }
        is CardE.Form.AddName -> updateForm { copy(card = card.copy(cardName = event.name)) }
        is CardE.Form.AddNote -> updateForm { copy(card = card.copy(note = event.note)) }
        is CardE.Form.AddShopId -> updateForm { copy(card = card.copy(shopId = event.shopId)) }
        is CardE.Form.AddShopThumbnail -> updateForm {
            val shop = event.shopId
            copy(shop = shop, card = card.copy(shopId = shop.shopId, shopLogo = shop.logo, shopName = shop.name))
        }
        is CardE.Form.AddLocally -> {
            val form = value.cardForm ?: return
            // A card kept on the device gets its creation time as its id, by which the card
            // detail and the barcode widget find it again.
            val card = form.card.let { it.copy(id = it.id ?: it.created_at) }
            update { copy(localCards = localCards.copy(cardList = localCards.cardList + card)) }
            AppGlobals.checkNotFull(CardE.Form.AddedLocally(card.cardName, card.shopId, form.shop?.name ?: card.shopName, card.note))
        }
        // Kept as the last event, where the analytics collector reads it.
        is CardE.Form.AddedLocally -> update { copy(lastEvent = event) }
        // Sending the local cards needs the sync endpoint, which is not known: only the reload.
        is CardE.Add -> if (event.withRefresh) AppGlobals.checkNotFull(CardE.Load)
        is CardE.Update -> update {
            copy(localCards = CardList(localCards.cardList.map { if (it.card_id == event.oldId) event.card else it }))
        }
        is CardE.EditFavorite -> update {
            copy(localCards = CardList(localCards.cardList.map {
                if (it.card_id == event.card.card_id) it.copy(is_top = !event.card.is_top) else it
            }))
        }
        is CardE.Delete -> {
            update(RemoveCardFromState(event))
            update { copy(cardDeletedResponse = Content(localCards)) }
        }
        is CardE.DeletedStateReset -> update { copy(cardDeletedResponse = null) }
        is CardE.CardsOnlyForSignedUserDialogShown ->
            update { copy(sessionCounter = sessionCounter.copy(cardsOnlyForSignedUserDialogShown = true)) }
        is CardE.CardsOnlyForSignedUserDialogShownDebugReset ->
            update { copy(sessionCounter = sessionCounter.copy(cardsOnlyForSignedUserDialogShown = false)) }
    }
}

/** Changes the card form; with no form started the change is dropped. */
private fun StateAtom<AppState>.updateForm(change: CardForm.() -> CardForm) =
    update { copy(cardForm = cardForm?.change()) }
