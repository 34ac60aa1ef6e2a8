/*
 * Accepts a new Density for a fling behavior and leaves the behavior unchanged.
 */
package androidx.compose.foundation.gestures

import androidx.compose.ui.unit.Density

fun ScrollableDefaultFlingBehavior.updateDensity(density: Density) {
}
