/*
 * Holds two composable lambdas created once as object fields, so callers reuse the same instances
 * on every recomposition. One is toolbar row content that places a search icon at the start, and
 * the other is a header item for a lazy list.
 */
package ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.toolbar.ToolbarSearchIcon
import ui.screens.tab_home.NavigationHeaderRow

internal object ComposableSingletons {
    /**
     * The inner Row wraps its width and fills the toolbar's height, so the icon takes only the
     * room it needs and stays vertically centred.
     */
    val toolbarContent: @Composable RowScope.() -> Unit =
        {
            Row(
                modifier = Modifier
                    .wrapContentWidth()
                    .fillMaxHeight(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                ToolbarSearchIcon()
            }
        }

    /**
     * Bold tallerio header, used as a lazy list item.
     */
    val tallerioTitleContent: @Composable LazyItemScope.() -> Unit =
        {
            NavigationHeaderRow(
                title = stringResource(id = sk.kimbinogreen.kimbino.R.string.category_detail_tallerio_title)
            )
        }
}
