/*
 * A callable that, when invoked, opens the shop detail screen for its shop, passing the shop's id
 * and name and CategoryDetail as the origin tab.
 */
package ui

import android.content.Context

import core.model.Shop
import core.model.ShopID

import navigation.ShopDetailTab

import ui.screens.shopDetail.launchShopDetail

class ShopDetailAction(
    private val context: Context,
    private val shop: Shop,
) : () -> Unit {

    override fun invoke() {

        context.launchShopDetail(
            shopID = shop.id,
            shopName = shop.name,
            launchedFrom = ShopDetailTab.CategoryDetail
        )
    }
}
