/*
 * Shows the event thumbnail's name as toolbar text in the event detail top bar.
 */
package ui

import androidx.compose.runtime.Composable
import app.myaccount.ToolBarText
import core.model.KimbinoEventThumbnail

@Composable
fun EventDetailTitle(thumbnail: KimbinoEventThumbnail) {
    ToolBarText(text = thumbnail.name)
}
