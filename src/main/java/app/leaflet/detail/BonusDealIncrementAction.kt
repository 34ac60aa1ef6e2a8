/*
 * Works out the next deal index from dealIndex and sends it to the activity's
 * bonusActiveDealIndex. It then bumps pageCounter and reports the same index for tracking.
 */
package app.leaflet.detail

import androidx.compose.runtime.MutableState
import ui.LeafletDetailActivity

/**
 * Advances the active bonus deal and increments the page counter.
 */
class BonusDealIncrementAction(
    val activity: LeafletDetailActivity?,
    val dealIndex: MutableState<Int>,
    val pageCounter: MutableState<Int>
) : (() -> Unit) {
    override fun invoke() {
        val nextIndex = dealIndex.value + 1
        // nextIndex is computed once and dealIndex is never written here, so with dealIndex 2 both
        // the emit and the tracking call receive 3. A null activity skips both, but pageCounter
        // still increments.
        activity?.bonusActiveDealIndex?.emit(nextIndex)
        pageCounter.value++
        activity?.trackBonusDealActive(nextIndex)
    }
}
