/*
 * Fills a two-panel row with up to two leaflet thumbnails. Each panel shows or hides according to
 * whether its thumbnail exists, and both share one selection handler.
 */
package app.leaflet.detail

import android.view.View
import core.model.LeafletThumbnail
import databinding.TwoPanelBinding
import ui.screens.LeafletAt
import ui.screens.bindLeafletThumbnail
import app.ui.helpers.setVisible

class LeafletThumbnailFormItem(
    val thumbnail: LeafletThumbnail?,
    val secondaryThumbnail: LeafletThumbnail?,
    val onSelected: (() -> Unit) -> Unit
) : (TwoPanelBinding) -> Unit {
    override fun invoke(formItem: TwoPanelBinding) {
        val left = formItem.leftPanel
        val root = left.root
        val t = thumbnail
        // The left panel uses the setVisible helper. The right panel uses INVISIBLE, so with no
        // second thumbnail it still takes up its space in the row.
        root.setVisible(t != null)
        val right = formItem.rightPanel
        val root2 = right.root
        val t2 = secondaryThumbnail
        root2.setVisibility(if(t2 != null) View.VISIBLE else View.INVISIBLE)

        // Binding happens only for present thumbnails. Both panels bind with the same
        // category_detail location and the same onSelected callback.
        t?.let { thumbnail ->
            left.bindLeafletThumbnail(thumbnail, LeafletAt.category_detail, onSelected)
        }
        t2?.let { secondaryThumbnail ->
            right.bindLeafletThumbnail(secondaryThumbnail, LeafletAt.category_detail, onSelected)
        }
    }
}
