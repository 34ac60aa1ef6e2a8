/*
 * Holds one parsed event: its name, top shops, leaflet thumbnails and similar ones.
 */
package app.tallerio

import core.model.LeafletThumbnail
import core.model.Shop

data class Event(
    val name: String,
    val topShops: ArrayList<Shop>,
    val eventTallerio: ArrayList<LeafletThumbnail>,
    val similarBrochures: ArrayList<LeafletThumbnail>,
)
