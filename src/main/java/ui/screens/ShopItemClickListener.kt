/*
 * Handles a click on a shop search result in three steps. It saves the query together with the
 * shop to search history and logs the searched word as coming from search results. Then it opens
 * the shop detail on its search tab.
 */
package ui.screens

import android.view.View
import android.widget.LinearLayout
import core.SearchHistoryE
import core.model.ShopThumbnail
import databinding.LinearRowBinding
import app.events.AppGlobals
import zalbeLor.EventLogger
import zalbeLor.FE
import navigation.ShopDetailTab
import ui.screens.shopDetail.launchShopDetailFromView

class ShopItemClickListener(val root: LinearLayout, val query: String?, val shop: ShopThumbnail, val binding: LinearRowBinding) : View.OnClickListener {
	override fun onClick(v: View?) {
		AppGlobals.checkNotFull(SearchHistoryE.Save(query, shop))
		EventLogger.logAnalyticsEvent(AppGlobals.analytics(root.context), FE.RecordSearchedWord(query, FE.Source.SearchResult))
		binding.root.launchShopDetailFromView(shop.shopId, shop.name, ShopDetailTab.Search)
	}
}
