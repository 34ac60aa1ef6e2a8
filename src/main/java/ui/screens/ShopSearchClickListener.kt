/*
 * Opens the given shop's detail on its search tab when clicked, without saving search history or
 * logging an analytics event.
 */
package ui.screens

import android.view.View
import core.model.ShopThumbnail
import databinding.SearchScreenBinding
import navigation.ShopDetailTab
import ui.customviews.special.SquareCardView
import ui.screens.shopDetail.launchShopDetailFromView

class ShopSearchClickListener(cardView: SquareCardView, val binding: SearchScreenBinding, val shop: ShopThumbnail) : View.OnClickListener {
    override fun onClick(view: View?) {
        binding.root.launchShopDetailFromView(shop.shopId, shop.name, ShopDetailTab.Search)
    }
}
