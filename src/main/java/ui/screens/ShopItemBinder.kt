/*
 * Fills a shop row with the shop's logo and name, and attaches a click listener that opens that
 * shop with the query.
 */
package ui.screens

import core.model.ShopThumbnail
import databinding.LinearRowBinding
import helpers.loadLogo

class ShopItemBinder(val shop: ShopThumbnail, val query: String?) : (LinearRowBinding) -> Unit {
	override fun invoke(binding: LinearRowBinding) {
		binding.iconView.loadLogo(shop.logo)
		binding.titleView.text = shop.name
		binding.root.setOnClickListener(ShopItemClickListener(binding.rootLayout, query, shop, binding))
	}
}
