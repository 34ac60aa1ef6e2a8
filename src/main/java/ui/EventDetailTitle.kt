package ui

import androidx.compose.runtime.Composable
import app.myaccount.toolBarText
import core.model.KimbinoEventThumbnail

/**
 * Toolbar title showing the event thumbnail's name.
 */
@Composable
fun EventDetailTitle(thumbnail: KimbinoEventThumbnail) {
    toolBarText(title = thumbnail.name)
}
