package app.tallerio.favorites

import android.content.Context
import app.core.resetPartnerEventTracked
import core.Tab
import core.model.Shop
import navigation.ShopDetailTab
import state.ValueHolder
import state.currentValue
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
                launchShopDetail(target as Context, shop.id, shop.name, ShopDetailTab.TabTallerio)
            }
            else -> {
                // Only while the Home tab is the selected one.
                val entryPoint = target as BottomBarNav

                if (entryPoint.tab == Tab.HOME) {
                    // A null list skips the reset. The star cast accepts any element type.
                    val list = currentValue(argument as ValueHolder) as List<*>?
                    if (list != null) {
                        resetPartnerEventTracked("tab_home", list)
                    }
                }
            }
        }
    }
}
