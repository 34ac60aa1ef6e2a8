/*
 * Fills one thumbnail row. It loads the item's image with Glide, showing a small error layout if
 * loading fails, and displays the item's 1-based number. It highlights the card when the owning
 * strip's currentPosition equals the item index and routes row clicks back to the strip.
 */
package ui.screens.tallerio

import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import common.support.ViewHolder
import databinding.LeafletDetailItemThumbnailBinding
import helpers.getColorCompat
import helpers.glide.withRequestListener
import helpers.glide.GlideRequestListener
import sk.kimbinogreen.kimbino.R
import ui.screens.tallerio.TallerioThumbnailsView.ThumbItem

class ThumbnailBinder(
    private val item: ThumbItem,
    private val thumbnailsView: TallerioThumbnailsView,
    private val onItemClick: (Int, ThumbItem) -> Unit,
) : (ViewHolder) -> Unit {
    override fun invoke(holder: ViewHolder) = holder.run {
        val binding = LeafletDetailItemThumbnailBinding.bind(holder.containerView)

        val request = Glide.with(binding.thumbnailImage.context).load(item.url)
        request
            .withRequestListener(
                GlideRequestListener<Drawable>(binding.thumbnailImage.context, R.layout.error_load_small)
            )
            .into(binding.thumbnailImage)
        binding.thumbnailImageNumber.text = (item.index + 1).toString()
        binding.root.run {
            // The selection is read only at bind time, so the highlight moves only when the strip
            // calls notifyItemChanged for both the old and new rows.
            if (thumbnailsView.currentPosition == item.index) {
                setStrokeColor(getColorCompat(R.color.colorPrimary, thumbnailsView.context))
                setCardBackgroundColor(getColorCompat(R.color.primary_alpha_ripple, thumbnailsView.context))
            } else {
                setStrokeColor(getColorCompat(R.color.white, thumbnailsView.context))
                setCardBackgroundColor(getColorCompat(R.color.white, thumbnailsView.context))
            }
            // The click passes the item's own index, which the strip's lambda assigns to
            // currentPosition.
            setOnClickListener { onItemClick(item.index, item) }
        }
    }
}
