package app.tallerio.favorites

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.ui.favoriteproducts.ProductActionRunner
import core.model.LeafletThumbnail
import ui.screens.tab_home.CardItemLeaflet
import ui.screens.tab_home.CardMoreItems

/**
 * Row body for favourite tallerio: one card per leaflet in list order, followed by a trailing
 * more-items card that runs favouriteState when clicked.
 */
class FavouriteTallerioRowContent(
    private val tallerio: List<LeafletThumbnail.Leaflet>,
    private val favouriteState: ProductActionRunner,
    private val context: Context,
    private val sourceName: MutableState<String>
) : @Composable RowScope.() -> Unit {

    @Composable
    override fun invoke(rowScope: RowScope) {
        // sourceName is read on each recomposition, so every card gets its current value.
        tallerio.map { leaflet ->
            CardItemLeaflet(leaflet = leaflet, context = context, sourceScreen = sourceName.value)
        }
        CardMoreItems(modifier = Modifier.fillMaxHeight(), clicked = favouriteState)
    }
}
