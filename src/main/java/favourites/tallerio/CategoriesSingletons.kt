/*
 * Supplies the title and actions slots for the categories toolbar as stored composable lambdas.
 * The title shows the localized heading in the h1 style at normal W400 weight, and the actions
 * slot is a height-filling, vertically centred Row that holds only the search icon.
 */
package favourites.tallerio

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.typography
import app.toolbar.ToolbarSearchIcon
import sk.kimbinogreen.kimbino.R

/**
 * Because this lambda is stored once in a top-level field, each composition gets the same instance
 * instead of a new one.
 */
@JvmField
internal val categoriesTitleLambda: @Composable () -> Unit = {
    // Title sizes to its content rather than filling the width
    Row(
        modifier = Modifier.wrapContentSize(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The explicit fontWeight overrides whatever weight the h1 style carries, and the 4dp
        // start padding insets the text from the Row's start.
        Text(
            text = stringResource(R.string.categories_toolbar_title),
            style = typography().h1,
            fontWeight = FontWeight.W400,
            modifier = Modifier.padding(start = 4.dp)
        )
    }
}

/**
 * fillMaxHeight takes the full height the parent offers, so vertical centring places the icon in
 * the middle of that height rather than of the icon's own bounds.
 */
@JvmField
internal val categoriesToolbarLambda: @Composable RowScope.() -> Unit = {
    Row(
        modifier = Modifier
            .wrapContentWidth()
            .fillMaxHeight(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // No gap; tight spacing via arrangement Start
        ToolbarSearchIcon()
    }
}
