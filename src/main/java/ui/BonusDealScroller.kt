/*
 * Handles a page index reported for the leaflet list. When the index is 4, a bonus position is
 * known and the one-page timer has not completed, it jumps the list to the bonus position, locks
 * scrolling and records the active bonus deal. It then starts BonusDelayCoroutine, which later
 * unlocks scrolling and marks the timer completed.
 */
package ui

import android.util.Log
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import databinding.TallerioScreenBinding
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlin.coroutines.EmptyCoroutineContext

internal class BonusDealScroller(
    private val activity: LeafletDetailActivity,
    private val binding: TallerioScreenBinding,
) : Function1<Int?, Unit> {
    override fun invoke(pageIndex: Int?) {
        val bonus = activity.bonusListPosition.value
        // All four conditions must hold, and nothing happens otherwise. Once BonusDelayCoroutine
        // sets the completed flag to true, later calls at index 4 do nothing.
        if (bonus != null && pageIndex != null && pageIndex == 4 && activity.bonusOnePageTimerCompleted.value != true) {
            // Stops any fling in progress so it cannot carry the list away from the position set
            // next.
            binding.leafletList.stopScroll()

            (binding.leafletList.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(bonus, 0)
            activity.bonusOnePageScrollLocked.value = true

            // Makes the list recompute its item decorations now that the lock flag has changed.
            binding.leafletList.invalidateItemDecorations()

            activity.trackBonusDealActive(activity.bonusActiveDealIndex.value ?: 0)

            val scope: LifecycleCoroutineScope? = activity.lifecycleScope
            if (scope != null) {
                // lifecycleScope cancels this coroutine when the activity is destroyed, so the
                // delayed unlock only runs while the activity is alive.
                scope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
                    BonusDelayCoroutine(activity, binding)
                }
            } else {
                Log.e("launch", "Context is not lifecycle owner")
            }
        }
    }
}
