/*
 * Holds composable lambdas for an event detail screen: a toolbar slot that places the search icon
 * in a start-aligned, vertically centered row, and a lazy-list item that renders a navigation
 * header row with a localized title.
 */
package ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.toolbar.ToolbarSearchIcon
import sk.kimbinogreen.kimbino.R
import ui.screens.tab_home.NavigationHeaderRow

internal object EventDetailComposables {
    /**
     * Wrapping the content width while filling the toolbar's height keeps the row only as wide as
     * the icon and lets the icon center vertically in the bar.
     */
    val toolbarLambda: @Composable RowScope.() -> Unit = {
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
     * Header item for the tallerio section of a lazy list, shown in bold.
     */
    val tallerioTitleLambda: @Composable LazyItemScope.() -> Unit = {
        NavigationHeaderRow(title = stringResource(R.string.category_detail_tallerio_title))
    }
}
