/*
 * A composable that passes every parameter unchanged to ItemLeaflet, so these cards look and
 * respond to clicks exactly as ItemLeaflet does.
 */
package app.tallerio.favorites

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.runtime.Composable
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import java.net.URI
import ui.screens.tab_home.ItemLeaflet

@ExperimentalUnsignedTypes
@ExperimentalGlideComposeApi
@ExperimentalFoundationApi
@Composable
fun CardItemLeafletContent(
    uri: URI,
    secondaryUri: URI,
    title: String,
    showFavorite: Boolean,
    showBadge: Boolean,
    showNew: Boolean,
    onClick: () -> Unit,
) {
    // Both URIs, the title, the three visibility flags and the click callback go straight through,
    // so any change to layout or image loading belongs in ItemLeaflet.
    ItemLeaflet(
        uri = uri,
        secondaryUri = secondaryUri,
        title = title,
        showFavorite = showFavorite,
        showBadge = showBadge,
        showNew = showNew,
        onClick = onClick,
    )
}
