/*
 * Supplies the title and actions slots for the shops toolbar as stored composable lambdas. The
 * title passes a localized string to the toolbar text composable, and the actions slot is a
 * height-filling, vertically centred Row.
 */
package favourites.tallerio

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.myaccount.ToolBarText as toolBarText
import app.toolbar.ToolbarSearchIcon
import sk.kimbinogreen.kimbino.R

/**
 * ToolBarText is imported under a lowercase alias, so this call reads like a plain function.
 */
@JvmField
internal val shopsTitleLambda: @Composable () -> Unit = {
    toolBarText(
        stringResource(R.string.category_detail_shops_title)
    )
}

@JvmField
internal val shopsToolbarLambda: @Composable RowScope.() -> Unit = {
    Row(
        modifier = Modifier
            .wrapContentWidth()
            .fillMaxHeight(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The search icon is the only action and sits at the start.
        ToolbarSearchIcon()
    }
}
