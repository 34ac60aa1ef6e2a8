/*
 * Builds the search results into a lazy list. Each filter group with at least one shop gets a
 * header item naming its filter type, then one item per shop, each followed by a divider. Shop
 * keys combine the group key and shop id, so the same shop can appear in several groups without
 * key clashes.
 */
package search.compose

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.runtime.State
import androidx.compose.ui.unit.dp
import app.atom.timedValueOrNull
import app.theme.KimbinoTheme
import core.shops.ShopFilterType
import sk.kimbinogreen.kimbino.R
import ui.screens.tabShoppingCard.ShopSelectedAction

class SearchResultsContent(
  private val state: State<SearchCardState>,
  private val context: Context,
  private val onAddCustomCard: () -> Unit,
  private val onShopSelected: ShopSelectedAction
) : (LazyListScope) -> Unit {
  override fun invoke(scope: LazyListScope) {
    state.value.shops.forEach { entry ->
      val shops = entry.value.timedValueOrNull()
      // A group whose value is null or empty gets neither a header nor rows.
      if (shops.isNullOrEmpty()) return@forEach

      scope.item {
        val typeString = when (val type = entry.key.type) {
          is ShopFilterType.All -> context.getString(R.string.shopping_cards_search_screen_all_group)
          is ShopFilterType.Favorite -> context.getString(R.string.shopping_cards_search_screen_favorites_group)
          is ShopFilterType.Specific -> context.getString(R.string.shopping_cards_search_screen_general_group)
          is ShopFilterType.Top -> context.getString(R.string.shopping_cards_search_screen_top_group)
          else -> type.toString()
        }
        SectionTitle(typeString)
      }

      scope.items(
        shops,
        key = { shop -> "${entry.key}_${shop.id.value}" }
      ) { shop ->
        when (shop.id.value) {
          // Placeholder entry that offers adding a custom card
          -666 -> AddCustomCard(onAddCustomCard)
          else -> ShopItem(shop, onShopSelected)
        }
        // The divider sits inside the shop's own item, so each shop still occupies exactly one
        // list index.
        Divider(color = KimbinoTheme.colorWhite, thickness = 2.dp)
      }
    }
  }
}
