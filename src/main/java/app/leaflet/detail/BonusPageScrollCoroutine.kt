/*
 * Holds the activity's bonus one-page scroll lock for six seconds once pages exist, then releases
 * it.
 */
package app.leaflet.detail

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import ui.LeafletDetailActivity

suspend fun bonusPageScrollCoroutine(
    currentActivity: LeafletDetailActivity?,
    totalPageCount: MutableState<Int>
) {
    // A page count of zero or less skips the lock entirely, and a null activity makes the call a
    // no-op.
    if (totalPageCount.value > 0) {
        currentActivity?.apply {
            bonusOnePageScrollLocked.value = true
            // Unlock after 6 seconds
            delay(6000)
            bonusOnePageScrollLocked.value = false
        }
    }
}
