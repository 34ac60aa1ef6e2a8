package app.tallerio.favorites

import android.content.Context
import app.core.resetPartnerEventTracked
import core.Tab
import core.model.Shop
import navigation.ShopDetailTab
import androidx.compose.runtime.State as ValueHolder
import core.model.LeafletThumbnail
import ui.BottomBarNav
import ui.screens.shopDetail.launchShopDetail

/**
 * Mode 0 expects target as Context and argument as Shop. Any other mode expects a BottomBarNav and
 * a ValueHolder. A mismatched type throws ClassCastException.
 */
class ShopDetailOrTabAction(
    val mode: Int,
    val target: Any,
    val argument: Any
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                // Open the shop detail with the tallerio tab pre-selected.
                val shop = argument as Shop
                (target as Context).launchShopDetail(shop.id, shop.name, ShopDetailTab.TabTallerio)
            }
            else -> {
                // Only while the Home tab is the selected one.
                val entryPoint = target as BottomBarNav

                if (entryPoint.tab == Tab.HOME) {
                    // A null list skips the reset. The unchecked cast does not check the elements.
                    val list = (argument as ValueHolder<*>).value as List<LeafletThumbnail>?
                    if (list != null) {
                        resetPartnerEventTracked("tab_home", list)
                    }
                }
            }
        }
    }
}
