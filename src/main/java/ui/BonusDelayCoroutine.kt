/*
 * Waits six seconds, then clears the scroll lock, marks the one-page timer completed and refreshes
 * the list's item decorations.
 */
package ui

import databinding.TallerioScreenBinding
import kotlinx.coroutines.delay

suspend fun BonusDelayCoroutine(
    activity: LeafletDetailActivity,
    binding: TallerioScreenBinding,
) {
    delay(6000L)
    activity.bonusOnePageScrollLocked.value = false
    activity.bonusOnePageTimerCompleted.value = true
    binding.leafletList.invalidateItemDecorations()
}
