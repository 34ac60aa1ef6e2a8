/*
 * Opens the shop detail on its search tab for the bound shop's id and name, launched from the
 * search screen's root on any tap.
 */
package ui.screens

import android.view.View
import core.model.ShopThumbnail
import databinding.SearchScreenBinding
import navigation.ShopDetailTab
import ui.customviews.special.SquareCardView
import ui.screens.shopDetail.launchShopDetailFromView

class ShopThumbnailClickListener5(
    cardView: SquareCardView,
    private val binding: SearchScreenBinding,
    private val shop: ShopThumbnail
) : View.OnClickListener {
    override fun onClick(view: View?) {
        binding.root.launchShopDetailFromView(
            shopId = shop.shopId,
            name = shop.name,
            tab = ShopDetailTab.Search
        )
    }
}
