/*
 * Scrolls the activity's leaflet list to the item after the stored bonus list position, or does
 * nothing when the activity or that position is null.
 */
package app.leaflet.detail

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import databinding.TallerioScreenBinding
import ui.LeafletDetailActivity

class BonusListScrollAction(
    val activity: LeafletDetailActivity?
) : (() -> Unit) {
    override fun invoke() {
        val act = activity ?: return
        val idx = act.bonusListPosition.value ?: return
        val bind = TallerioScreenBinding.bind(act.rootView)
        // The scroll in progress is stopped first so it cannot carry on past the jump. A stored
        // position of 4 lands item 5 at the top edge (offset 0).
        bind.leafletList.stopScroll()
        (bind.leafletList.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(idx + 1, 0)
    }
}
