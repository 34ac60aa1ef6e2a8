/*
 * Re-runs one of three composables with stored arguments, chosen by mode, so the same call can be
 * repeated when Compose restarts it. The untyped content and extra values are cast to the types
 * the chosen composable expects, so mode and argument types must match or the cast throws
 * ClassCastException.
 */
package app.ui.favoriteproducts

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import core.model.Shop
import leaflet.ViewLeafletButton
import shops.ShopItem
import ui.screens.tabShoppingCard.ShopSelectedAction

class ComposeContentLambda(
    private val changedFlags: Int,
    private val mode: Int,
    private val content: Any,
    private val extra: Any,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, unused: Int) {
        // Mode 0 draws the fresh-deals header, 1 the leaflet button, and any other value the shop
        // item; the incoming Int is ignored, and each branch sets the lowest bit of the stored
        // flags before updateChangedFlags.
        when (mode) {
            0 -> FavoriteProductsScreen.freshDealsHeader(
                updateChangedFlags(changedFlags or 1),
                composer,
                content as Modifier,
                extra as String,
            )

            1 -> ViewLeafletButton(
                content as Modifier,
                extra as (() -> Unit),
                composer,
                updateChangedFlags(changedFlags or 1),
            )

            else -> ShopItem(
                content as Shop,
                extra as ShopSelectedAction,
                composer,
                updateChangedFlags(changedFlags or 1),
            )
        }
    }
}
