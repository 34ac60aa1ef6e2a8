/*
 * Dialog button handler that starts the card form flow. It dispatches CardE.Form.StartForm, then
 * opens the search card branch from the toolbar's activity.
 */
package ui

import android.content.DialogInterface
import app.events.checkNotFull as dispatch
import com.google.android.material.appbar.MaterialToolbar
import core.card.CardE
import core.model.LeafletDetail
import core.model.Shop
import core.model.toShopThumbnail
import views.activityOf

class ShopDialogClickListener(
    val toolbar: MaterialToolbar,
    val identity: LeafletDetail.LeafletIdentity
) : DialogInterface.OnClickListener {
    override fun onClick(
        dialogInterface: DialogInterface,
        changed: Int
    ) {
        val shop: Shop? = identity.shop
        dispatch(CardE.Form.StartForm)
        // shop is nullable, so the branch gets a thumbnail only when the identity has a shop, and
        // null otherwise.
        startSearchCardBranch(toolbar.activityOf(), shop?.toShopThumbnail())
    }
}
