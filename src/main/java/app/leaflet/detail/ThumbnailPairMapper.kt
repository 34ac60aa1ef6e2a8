/*
 * Turns a chunk of thumbnails into one row item that holds the first thumbnail and, when present,
 * the second.
 */
package app.leaflet.detail

import core.model.LeafletThumbnail

internal object ThumbnailPairMapper : Function1<List<LeafletThumbnail>, Any?> {
    override fun invoke(thumbnails: List<LeafletThumbnail>): Any? {
        // first() throws on an empty list, so each chunk must hold at least one thumbnail.
        val firstThumbnail = thumbnails.first()
        val secondThumbnail = thumbnails.getOrNull(1)
        return makeThumbnailItem(firstThumbnail, secondThumbnail)
    }
}
