/*
 * Builds the search results list and holds the shared query supplier. filterCards keeps the cards
 * whose joined shop name, card name and id contain the query, ignoring case. showSearchResults
 * turns the results into list items in a fixed order: shops, the given cards, categories, one
 * optional OCR entry and then active leaflets. It replaces the adapter's contents with them and
 * picks the results view or the empty view.
 */
package ui.screens

import app.atom.createListItem
import core.SearchResult
import core.model.Card
import app.atom.ListItemVB
import core.model.ShopThumbnail
import databinding.SearchScreenBinding
import app.ui.helpers.setVisibilityByIds
import reactive.Supplier
import ui.screens.SearchCardItemInflater.Companion.INSTANCE as SearchCardInflater
import sk.kimbinogreen.kimbino.R
import java.util.Locale

@JvmField
val queryFlow = Supplier.create<String?>(null, true)

/**
 * Both sides are lowercased with the default locale. For example, query "ab" matches a card whose
 * shop name is "Abc", and an empty query matches every card.
 */
fun filterCards(query: String, list: List<Card>) = list.fold(ArrayList<Card>()) { result, item ->
	if ("${item.shopName}${item.cardName}${item.card_id}"
			.lowercase(Locale.getDefault())
			.contains(query.lowercase(Locale.getDefault()))) {
		result.add(item)
	}
	result
}

fun showSearchResults(binding: SearchScreenBinding, result: SearchResult, list: ArrayList<Card>, query: String) {
	val has0 = result.ocrTallerio?.message?.contains(" 0 ") ?: false

	(result.shops.asSequence().map(QueryShopMapper(query))
			+ list.map { createListItem(SearchCardInflater, SearchCardItemBinder(it, query)) }
			+ result.categories.map { createListItem(SearchItemCategoriesInflater, CategoryItemBinder(it, query)) }
			// OCR results are left out when their message contains " 0 "
			+ (if (query != null && !has0 && result.ocrTallerio != null) listOf(createListItem(OcrSearchItemInflater.INSTANCE, OcrItemBinder(query, result.ocrTallerio!!))) else emptyList())
			+ result.activeTallerio.map { createListItem(SearchItemLeafletInflater, LeafletItemBinder(it, binding.root, query, LeafletAt.search)) })
			.toList()
			.let {

				with(binding.secondList.placeholderAdapter) {
					// Clearing before adding makes each call fully replace the previous results,
					// and notifyDataSetChanged then redraws the whole list.
					items.clear()
					items.addAll(it)
					notifyDataSetChanged()
				}

				if (it.isNotEmpty()) {
					setVisibilityByIds(
							binding.root,
							R.id.toolbar,
							R.id.search_results
					)
				} else {
					setVisibilityByIds(
							binding.root,
							R.id.toolbar,
							R.id.search_empty_view
					)
				}

			}
}

/** A shop of the search results as a row that opens the shop. */
class QueryShopMapper(private val query: String?) : (ShopThumbnail) -> ListItemVB {
	override fun invoke(shop: ShopThumbnail): ListItemVB = createListItem(SearchItemInflater, ShopItemBinder(shop, query))
}
