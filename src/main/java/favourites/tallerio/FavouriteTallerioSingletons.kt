/*
 * Holds two composable lambdas as object properties, so each call site gets the same instance and
 * no new lambda is built on every composition. One fills a toolbar's trailing row with a search
 * icon. The other renders a list header from a string resource.
 */
package favourites.tallerio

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
import sk.kimbinogreen.kimbino.R
import app.toolbar.ToolbarSearchIcon
import ui.screens.tab_home.NavigationHeaderRow

internal object FavouriteTallerioSingletons {
    val toolbarLambda: @Composable (RowScope.() -> Unit) = @Composable {
        // Wraps to the icon's width and fills the toolbar height, so the icon sits vertically
        // centred at the start of the row.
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
     * List header item showing the tallerio title as a placeholder block while tallerio load.
     */
    val titleLambda: @Composable (LazyItemScope.() -> Unit) = @Composable {
        // Passes isTablet = true whatever the device.
        NavigationHeaderRow(
            title = stringResource(R.string.category_detail_tallerio_title),
            isTablet = true
        )
    }
}
