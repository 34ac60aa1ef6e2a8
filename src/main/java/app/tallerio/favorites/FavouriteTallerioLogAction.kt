package app.tallerio.favorites

import app.core.resetPartnerEventTracked
import core.model.LeafletThumbnail

/**
 * Resets partner-event tracking for these tallerio under the favourite-tallerio component key.
 */
class FavouriteTallerioLogAction(private val tallerio: List<LeafletThumbnail.Leaflet>) : () -> Unit {
    override fun invoke() {
        resetPartnerEventTracked("component_favorite_tallerio", tallerio)
    }
}
