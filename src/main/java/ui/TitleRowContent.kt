/*
 * Holds the shopping-list title as a reusable composable: a single row showing the
 * shopping_list_title string in the theme's h1 style.
 */
package ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import sk.kimbinogreen.kimbino.R
import app.theme.typography

object TitleRowContent {
    @JvmField
    val titleRowComposable: @Composable () -> Unit = {
        Row(
            modifier = Modifier.wrapContentSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A 4dp start padding offsets the text, and W400 sets regular weight over the h1
            // style.
            Text(
                text = stringResource(R.string.shopping_list_title),
                modifier = Modifier.padding(start = 4.dp),
                fontWeight = FontWeight.W400,
                style = typography.h1
            )
        }
    }
}
