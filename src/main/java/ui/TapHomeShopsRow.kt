/*
 * Returns composable row content chosen by the shops state: three placeholder cards while idle,
 * one ShopItemCard per shop with a detail click action when content holds a value, and nothing on
 * failure or when the content yields no value.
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
import categorydetail.components.categoryShopItemCardPlaceholder
import core.shops.ShopsE
import core.shops.ShopsFilter
import app.events.checkNotFull
import app.tallerio.favorites.ShopItemCard
import app.tallerio.Event as LeafletEvent

// Row of up to eight shops; asks for the shops to be loaded while no state exists yet.
internal fun tapHomeShopsRow(
    shops: TypedBase<ErrorWithMsg, LeafletEvent>?,
    filter: ShopsFilter,
    context: Context
): @Composable RowScope.() -> Unit = {
    when (shops) {
        is IdleResult -> repeat(3) { categoryShopItemCardPlaceholder() }

        is Content -> shops.timedValueOrNull()?.topShops
            ?.take(8)
            ?.map { shop ->
                ShopItemCard(shop, onClick = ShopDetailAction(context, shop))
            }

        is Failure -> Unit

        // This call sits inside the composable lambda, so it repeats on each recomposition while
        // shops stays null; the filter decides which shops the request asks for.
        null -> checkNotFull(ShopsE.LoadShops(filter))
    }
}
