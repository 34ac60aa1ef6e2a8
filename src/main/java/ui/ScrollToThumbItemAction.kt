/*
 * Scrolls the thumbnail list so the first item whose Page thumbnail matches the given thumb item
 * sits at the top. The position argument is ignored, and items are tested in order with
 * ThumbItemMatcher.
 */
package ui

import androidx.recyclerview.widget.LinearLayoutManager

import app.atom.FormListItemVB

import gr.RecyclerFormBindingAdapter
import gr.ZoomRecyclerListView

import ui.screens.tallerio.TallerioThumbnailsView

/*
 * Scroll to item
 */
class ScrollToThumbItemAction(
    private val recyclerView: ZoomRecyclerListView,
) : (Int, TallerioThumbnailsView.ThumbItem) -> Unit {

    override fun invoke(position: Int, thumbItem: TallerioThumbnailsView.ThumbItem) {
        val thumbItemPredicate = ThumbItemMatcher(thumbItem)
        val adapter = recyclerView.adapter
        // Only a RecyclerFormBindingAdapter exposes its list, so any other adapter, or none, ends
        // the action without scrolling.
        val itemsList = when (adapter) {
            is RecyclerFormBindingAdapter<*> -> adapter.currentList
            else -> null
        } ?: return

        for (listId in 0 until itemsList.size) {
            // Every item must be a FormListItemVB, or this cast throws.
            val listItemVb = itemsList[listId] as FormListItemVB
            if (thumbItemPredicate(listItemVb)) {
                val layoutManager = (recyclerView.layoutManager as LinearLayoutManager?)
                // Offset 0 aligns the match's top with the list's top, and the break stops at the
                // first match.
                layoutManager?.scrollToPositionWithOffset(listId, 0)
                break
            }
        }
    }
}
