/*
 * Records in maxWidthState the largest width seen so far, measured as right minus left of the
 * coordinates' bounds in the root.
 */
package app.stories

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.boundsInRoot

class MaxWidthTracker(
    private val maxWidthState: MutableState<Float>
) : (androidx.compose.ui.layout.LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: androidx.compose.ui.layout.LayoutCoordinates) {
        val bounds = coordinates.boundsInRoot()
        val candidate = bounds.right - bounds.left
        // The value only grows, so widths of 300 then 250 leave 300.
        if (candidate > maxWidthState.value) {
            maxWidthState.value = bounds.right - bounds.left
        }
    }
}
