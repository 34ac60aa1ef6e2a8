/*
 * Builds the content of the toolbar's action slot: one row, as wide as its icons and as tall as
 * the bar, with the country picker for the given country followed by the search icon, both centred
 * vertically.
 */
package ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import core.model.CountryID
import app.toolbar.ToolbarCountryPickerIcon
import app.toolbar.ToolbarSearchIcon

/**
 * Returns a lambda instead of drawing anything, so the caller can pass it as a RowScope slot; the
 * country id is fixed when the lambda is created.
 */
fun CountryToolbarRow(countryId: CountryID): @Composable RowScope.() -> Unit = {
        Row(
            modifier = Modifier
                .wrapContentWidth()
                .fillMaxHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            ToolbarCountryPickerIcon(countryId)
            ToolbarSearchIcon()
        }
    }
