/*
 * Callback run when a shop is picked. It opens the card form, then posts two form events that
 * carry the shop's thumbnail and its name.
 */
package ui.screens.tabShoppingCard

import core.card.CardE
import core.model.Shop
import core.model.toShopThumbnail
import app.events.AppGlobals

class ShopSelectedAction(
    private val activity: SearchCardBranchActivity
) : Function1<Shop, Unit> {
    override fun invoke(shop: Shop) {
        activity.startCardForm()
        AppGlobals.checkNotFull(CardE.Form.AddShopThumbnail(shop.toShopThumbnail()))
        AppGlobals.checkNotFull(CardE.Form.AddName(shop.name))
    }
}
