/*
 * Holds a shop, a modifier and a favourite flag, and renders them as a
 * StoriesAddShopToFavoriteCard when invoked.
 */
package components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import core.model.Shop

class FavoritePickerItemContent(
    private val modifier: Modifier,
    private val shop: Shop,
   private val isFavourite: Boolean,
) : (@Composable () -> Unit){
    @Composable
    override fun invoke() {
        // The isFavourite flag is passed on as isFavoriteScreen.
        StoriesAddShopToFavoriteCard(
            modifier = modifier,
            shop = shop,
            isFavoriteScreen = isFavourite
        )
    }

}
