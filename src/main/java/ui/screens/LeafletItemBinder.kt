/*
 * Binds one leaflet thumbnail into a search leaflet row, showing its name, image and formatted
 * validity, and makes a tap on the row open the leaflet with the query and the screen location.
 */
package ui.screens

import android.view.View
import core.model.LeafletThumbnail
import databinding.SearchItemLeafletBinding as LinearSubtitleBinding
import helpers.loadImage
import app.ui.helpers.setTextColorRes
import ui.screens.LeafletSearchClickListener as LeafletSearchClickListener2
import sk.kimbinogreen.kimbino.R

class LeafletItemBinder(
    private val item: LeafletThumbnail?,
    private val view: View,
    private val query: String,
    private val it: LeafletAt
) : Function1<LinearSubtitleBinding, Unit> {
    override fun invoke(item2: LinearSubtitleBinding) {
        // A null item or a thumbnail of another kind goes to the else branch and leaves the row's
        // views unchanged.
        item.let {
            when (it) {
                is LeafletThumbnail.Leaflet -> {
                    item2.subtitleView.text = it.name
                    item2.iconView.loadImage(it.image)
                    // Full opacity is set explicitly, whatever alpha the row had before.
                    item2.iconView.alpha = 1f
                    item2.titleView.text = LeafletThumbnailBinder.formatValidity(it.validity)
                    item2.titleView.setTextColorRes(R.color.text_color_dark)
                    // Inside let the bare it is the thumbnail, so this.it is needed to reach the
                    // LeafletAt field.
                    item2.root.setOnClickListener(
                        LeafletSearchClickListener2(
                            item2.root,
                            query,
                            it,
                            this.it
                        )
                    )
                }
                else -> Unit
            }
        }
    }
}
