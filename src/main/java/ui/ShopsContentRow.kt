/*
 * Draws a category's shops inside a Compose row from a loaded state. It shows three placeholder
 * cards while idle, up to eight shop cards once content exists, and nothing on failure. The shops
 * load for a null state is dispatched during composition, so it repeats on every recomposition
 * while the state stays null.
 */
package ui

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import app.atom.Content
import app.atom.ErrorWithMsg
import app.atom.Failure
import app.atom.IdleResult
import app.atom.TypedBase
import app.atom.timedValueOrNull
import categorydetail.components.categoryShopItemCardPlaceholder as CategoryShopItemCardPlaceholder
import core.model.Shop
import core.shops.ShopsE
import core.shops.ShopsFilter
import app.events.AppGlobals
import app.tallerio.favorites.ShopItemCard
import navigation.ShopDetailTab

/**
 * Category shops content row
 */
class ShopsContentRow(
        private val state: TypedBase<ErrorWithMsg, List<Shop>>?,
        private val filter: ShopsFilter,
        private val context: Context,
        private val navigator: ShopDetailTab,
) {

    @Composable
    fun RowScope.invoke() {
        when (state) {
            is IdleResult -> repeat(3) {
                CategoryShopItemCardPlaceholder()
            }
            is Content -> {
                state.timedValueOrNull()?.take(8)?.forEach {
                    // Kind 0 makes each card tap open that shop's detail on the given tab.
                    ShopItemCard(it, ShopActions(context, it, navigator, 0))
                }
            }
            is Failure -> {
            }
            null -> {
                // Nothing loaded yet, request the shops
                AppGlobals.checkNotFull(ShopsE.LoadShops(filter))
            }
            else -> {
            }
        }
    }
}
