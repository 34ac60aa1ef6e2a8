/*
 * Handles the leaflet toolbar menu. The card item opens the card detail or, when there is no card,
 * an alert offering to add one. The navigator item flips the activity's navigation flag, and the
 * shop item opens the shop detail on its leaflet tab.
 */
package ui

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import core.model.Card
import core.model.LeafletDetail
import zalbeLor.FE
import navigation.ShopDetailTab
import sk.kimbinogreen.kimbino.R
import ui.screens.shopDetail.launchShopDetailFromView
import ui.shoppingcard.ShoppingCardUi.openCardDetail
import helpers.getStringCompat
import views.activity

class LeafletToolbarMenuListener(
    private val card: Card?,
    private val toolbar: MaterialToolbar,
    private val leafletIdentity: LeafletDetail.LeafletIdentity,
) : Toolbar.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_item_card -> {
                // A known card goes straight to its detail; otherwise the user is asked before
                // anything is added.
                if (card != null)
                    openCardDetail(toolbar, card, FE.CardIsShownEnteredFrom.LeafletDetail)
                else {
                    val activity = toolbar.activity
                    MaterialAlertDialogBuilder(activity, R.style.AlertDialog).apply {
                        setTitle(R.string.shopping_card_add_card)
                        setMessage(R.string.shopping_card_not_exists_dialog)
                        // Cancel only closes the dialog, because its listener does nothing.
                        setNegativeButton(getStringCompat(R.string.cancel, context), EmptyDialogClickListener())
                        // Confirming hands the toolbar and leaflet identity to
                        // ShopDialogClickListener.
                        setPositiveButton(
                            getStringCompat(R.string.shopping_list_add, context),
                            ShopDialogClickListener(toolbar, leafletIdentity)
                        )
                    }
                        .create()
                        .show()
                }
            }
            R.id.menu_item_navigator -> {
                // The cast throws if the toolbar is not hosted in a LeafletDetailActivity.
                val activity = toolbar.activity as LeafletDetailActivity
                val showNavigation = activity.showNavigation
                val current = showNavigation.get()
                // An unset flag counts as off, so null becomes true, true becomes false and false
                // becomes true.
                showNavigation.set(current == null || !current)
            }
            R.id.menu_item_shop -> {
                // Leaflets without a shop make this item do nothing.
                leafletIdentity.shop?.let { shop ->
                    toolbar.launchShopDetailFromView(shop.id, shop.name, ShopDetailTab.LeafletDetail)
                }
            }
        }
        // Every item id, including unknown ones, is reported as handled.
        return true
    }
}
