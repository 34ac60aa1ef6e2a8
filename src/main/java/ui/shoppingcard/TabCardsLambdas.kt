/*
 * Holds grid item contents of the cards tab as plain composable lambdas with a LazyGridItemScope
 * receiver: two group headers and a divider item. The headers differ only in their title resource.
 * Both take animateItem from the receiver, so they can only be used as items of a lazy grid. The
 * divider item stacks its spacers and divider vertically across the full width.
 */
package ui.shoppingcard

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.ColorPalette
import cards.CardComponents
import sk.kimbinogreen.kimbino.R

/**
 * Grid item contents of the cards tab.
 */
internal object TabCardsLambdas {
    /**
     * The favourites header; it animates its placement inside the grid.
     */
    val favoritesHeaderLambda: @Composable LazyGridItemScope.() -> Unit = {
        CardComponents.GroupHeader(
            modifier = Modifier.animateItem(),
            title = stringResource(R.string.shopping_cards_list_screen_favorites_group),
            subtitle = null
        )
    }

    /**
     * Full-width column: a 16 dp spacer, the divider, then another 16 dp spacer.
     */
    val dividerItemLambda: @Composable LazyGridItemScope.() -> Unit = {
        Column(modifier = Modifier.fillMaxWidth()) {
            Spacer(Modifier.height(16.dp))
            Divider(color = ColorPalette.divider)
            Spacer(Modifier.height(16.dp))
        }
    }

    /**
     * The others-group header, identical to the favourites header except for its title string
     * resource.
     */
    val othersHeaderLambda: @Composable LazyGridItemScope.() -> Unit = {
        CardComponents.GroupHeader(
            modifier = Modifier.animateItem(),
            title = stringResource(R.string.shopping_cards_list_screen_others_group),
            subtitle = null
        )
    }
}
