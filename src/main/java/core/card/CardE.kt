/*
 * Defines the closed set of card events: loading, the card form steps, adding, updating, favorite
 * edits, deletion and the signed-user dialog flags. CardE is sealed, so an exhaustive when over it
 * has to handle every event, and adding a new event makes those handlers change. The form events
 * sit under Form only for naming, as in CardE.Form.AddCode.
 */
package core.card

import androidx.annotation.Keep
import app.atom.UserSession
import core.model.Card
import core.model.ShopID
import core.model.ShopThumbnail

@Keep
sealed class CardE(): UserSession {
    @Keep
    data object Load : CardE()

    @Keep
    data class LoadCard(val cardId: String) : CardE()

    @Keep
    data object ClearLoadedCard : CardE()

    @Keep
    data object AddDebugCards : CardE()

    // Groups the card form events; each of them is still a CardE.
    @Keep
    sealed class Form : UserSession {
        @Keep
        data class AddCode(val code: String) : CardE()

        @Keep
        data class AddCodeType(val codeType: String) : CardE()

        @Keep
        data class AddName(val name: String) : CardE()

        @Keep
        data class AddNote(val note: String) : CardE()

        @Keep
        data class AddShopId(val shopId: ShopID) : CardE()

        @Keep
        data class AddShopThumbnail(val shopId: ShopThumbnail) : CardE()

        @Keep
        data object StartForm : CardE()

        @Keep
        data object CleanForm : CardE()

        @Keep
        data object AddLocally : CardE()

        /**
         * Only name is required here, while shopID, shopName and note may each be null.
         */
        @Keep
        data class AddedLocally(
            val name: String,
            val shopID: ShopID?,
            val shopName: String?,
            val note: String?,
        ) : CardE()
    }

    /**
     * withRefresh defaults to false, so Add() asks for no refresh.
     */
    @Keep
    data class Add(val withRefresh: Boolean = false) : CardE()

    /**
     * The card and oldId travel together, so the id the card had before stays known.
     */
    @Keep
    data class Update(val card: Card, val oldId: String) : CardE()

    @Keep
    data class EditFavorite(val card: Card) : CardE()

    @Keep
    data class Delete(val card: Card) : CardE()

    @Keep
    data object DeletedStateReset: CardE()

    @Keep
    data object CardsOnlyForSignedUserDialogShown: CardE()

    @Keep
    data object CardsOnlyForSignedUserDialogShownDebugReset: CardE()
}
