/*
 * Composable callback that stores a leaflet's two URIs, its title, two validity flags, a nearby
 * flag and a click handler. When composed, it forwards all of them to ItemLeaflet in that order.
 */
package app.tallerio.favorites

import androidx.compose.runtime.Composable
import java.net.URI
import ui.screens.tab_home.ItemLeaflet

class UriPairLambda(
    val leafletUri: URI,
    val thumbnailUri: URI,
    val title: String,
    val validFrom: Boolean,
    val validFromExpired: Boolean,
    val isNearby: Boolean,
    val onLeafletClick: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ItemLeaflet(leafletUri, thumbnailUri, title, validFrom, validFromExpired, isNearby, onLeafletClick)
    }
}
