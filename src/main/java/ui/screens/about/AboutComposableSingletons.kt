/*
 * Holds composable lambdas created once as object properties, so each call site reuses the same
 * instance. One draws the about-screen title, and one is an empty row slot.
 */
package ui.screens.about

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.typography
import sk.kimbinogreen.kimbino.R

object AboutComposableSingletons {
    /**
     * The title is a Row sized to its content, with items starting at the left and centred
     * vertically. It holds the about_title string, padded 4dp from the start and drawn in the
     * theme's h1 style at weight 400.
     */
    val aboutTitleComposable = @Composable {
        Row(
            modifier = Modifier.wrapContentSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.about_title),
                modifier = Modifier.padding(start = 4.dp),
                fontWeight = FontWeight.W400,
                style = typography().h1,
            )
        }
    }
    /**
     * It has a RowScope receiver, so it fits where row content is expected, but it draws nothing.
     */
    val toolbarComposable: @Composable() (RowScope.() -> Unit) = {
    }
}
