/*
 * Composable callback that draws a two-leaflet favourite card. A null badge label reaches the card
 * as an empty string.
 */
package app.tallerio.favorites

import androidx.compose.runtime.Composable
import core.model.LeafletThumbnail

class LeafletThumbnailsLambda(
    val primary: LeafletThumbnail,
    val overlay: LeafletThumbnail,
    val badgeLabel: String?
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        FavoriteLeafletDuoCard(primary, overlay, badgeLabel.orEmpty())
    }
}
