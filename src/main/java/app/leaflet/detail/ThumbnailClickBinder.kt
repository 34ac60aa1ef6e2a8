/*
 * Binds thumbnails into one fixed LeafletLogoItemBinding, so callers supply only the thumbnail,
 * its LeafletAt position and a callback, which bindLeafletThumbnail receives unchanged.
 */
package app.leaflet.detail

import core.model.LeafletThumbnail
import databinding.LeafletLogoItemBinding
import ui.screens.LeafletAt
import ui.screens.bindLeafletThumbnail

internal class ThumbnailClickBinder(
    private val receiver: LeafletLogoItemBinding
) : Function3<LeafletThumbnail, LeafletAt, Function1<Any?, Unit>, Unit> {
    override fun invoke(p1: LeafletThumbnail, p2: LeafletAt, p3: Function1<Any?, Unit>) {
        bindLeafletThumbnail(receiver, p1, p2, p3)
    }
}
