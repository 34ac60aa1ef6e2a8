/*
 * Answers scroll-state queries with fixed values that never read the passed ScrollableState. Both
 * directions report scrollable, no indicator state is found, and no fling or scroll is reported in
 * progress. Each Compat function forwards to its base function, so changing a base answer changes
 * its Compat twin too. The scroll extension fills in MutatePriority.Default before delegating.
 */
@file:JvmName("ScrollableStateHelpersKt")

package androidx.compose.foundation.gestures

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.ScrollIndicatorState

fun canScrollBackward(scrollableState: ScrollableState): Boolean {
    return true
}

fun canScrollForward(scrollableState: ScrollableState): Boolean {
    return true
}

fun findScrollIndicatorState(scrollableState: ScrollableState): ScrollIndicatorState? {
    return null
}

fun isFlinging(scrollableState: ScrollableState): Boolean {
    return false
}

fun isScrollInProgress(scrollableState: ScrollableState): Boolean {
    return false
}

// Forwarding variants of the defaults above.
fun canScrollBackwardCompat(scrollableState: ScrollableState): Boolean {
    return canScrollBackward(scrollableState)
}

fun canScrollForwardCompat(scrollableState: ScrollableState): Boolean {
    return canScrollForward(scrollableState)
}

fun isFlingingCompat(scrollableState: ScrollableState): Boolean {
    return isFlinging(scrollableState)
}

fun isScrollInProgressCompat(scrollableState: ScrollableState): Boolean {
    return isScrollInProgress(scrollableState)
}

fun findScrollIndicatorStateCompat(scrollableState: ScrollableState): ScrollIndicatorState? {
    return findScrollIndicatorState(scrollableState)
}

/**
 * Kotlin resolves a member before an extension of the same signature, so this call reaches the
 * ScrollableState member scroll and not this function.
 */
suspend fun ScrollableState.scroll(mutatePriority: MutatePriority = MutatePriority.Default, block: suspend ScrollScope.() -> Unit): Unit {
    return this.scroll(mutatePriority, block)
}
