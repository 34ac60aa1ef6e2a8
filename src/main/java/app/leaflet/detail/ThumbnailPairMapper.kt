package app.leaflet.detail

import core.model.LeafletThumbnail

internal object ThumbnailPairMapper : Function1<List<LeafletThumbnail>, Any?> {
    override fun invoke(p0: List<LeafletThumbnail>): Any? {
        // Throws on an empty list; a one-item list is paired with null.
        val firstThumbnail = p0.first()
        val secondThumbnail = p0.getOrNull(1)
        return makeThumbnailItem(firstThumbnail, secondThumbnail)
    }
}
