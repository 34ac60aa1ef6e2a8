/*
 * Holds ready-made composable lambdas for the shops tab: the toolbar title, a toolbar row with a
 * search icon, and two grid items, one an info panel about adding favourite shops and one a header
 * above the filter. Each lambda is built once, when the object is first used, so every caller
 * shares the same instance.
 */
package ui.screens.tab_shops

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.myaccount.ToolBarText
import app.toolbar.ToolbarSearchIcon
import sk.kimbinogreen.kimbino.R

object ShopsTabComposables {
    /**
     * The title is resolved from string resources during composition, so it follows the current
     * configuration.
     */
    val shopsTitle: @Composable () -> Unit = kotlin.run {
        { ToolBarText(stringResource(R.string.category_detail_shops_title)) }
    }
    val toolbarRow: @Composable RowScope.() -> Unit = kotlin.run {
        {
            // wrapContentWidth with fillMaxHeight keeps the row as narrow as the icon but as tall
            // as the toolbar, so CenterVertically centres the icon in that height.
            androidx.compose.foundation.layout.Row(
                modifier = Modifier
                    .wrapContentWidth()
                    .fillMaxHeight(),
                horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                ToolbarSearchIcon()
            }
        }
    }
    val itemColumn: @Composable LazyGridItemScope.() -> Unit = kotlin.run {
        {
            // The 16dp horizontal padding insets the panel from both grid edges, and the panel's
            // own modifier adds 25dp above it.
            androidx.compose.foundation.layout.Column(
                modifier = androidx.compose.ui.Modifier.padding(horizontal = 16.dp),
                verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                AddNewFavoriteShopsInfoPanel(androidx.compose.ui.Modifier.padding(top = 25.dp))
            }
        }
    }

    /**
     * Wrapping the header in a top-start Column keeps it at the item's top-left corner, offset
     * only by its own padding.
     */
    val filterTopLabel: @Composable LazyGridItemScope.() -> Unit = kotlin.run {
        {
            androidx.compose.foundation.layout.Column(
                verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // 16dp start and 32dp top padding place the header.
                ShopHeader(
                    modifier = Modifier.padding(start = 16.dp, top = 32.dp),
                    title = stringResource(R.string.shop_filter_top),
                )
            }
        }
    }
}
