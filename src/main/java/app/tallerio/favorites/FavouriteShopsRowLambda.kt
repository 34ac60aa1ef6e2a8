package app.tallerio.favorites

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import core.model.Shop

/**
 * Content of the favourite shops row: one [ShopItemCard] per shop,
 * each opening the shop's detail on its tallerio tab when clicked.
 */
@Composable
fun RowScope.FavouriteShopsRowLambda(
    favouriteShops: List<Shop>
) {
        // Read once per composition and captured by every card's click action.
        val context = LocalContext.current
        // Mode 0 makes the action open the shop detail. An empty list renders no cards.
        favouriteShops.map { shop ->
            ShopItemCard(
                shop = shop,
                onClick = ShopDetailOrTabAction(
                    0,
                    context,
                    shop
                )
            )
        }
    }
