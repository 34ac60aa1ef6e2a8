/*
 * Ending offset for the city section's slide-out: it leaves upward by twice its height, e.g. -200
 * px for a height of 100 px.
 */
package ui.screens.location

object SlideOutOffset : (Int) -> Int {
    override fun invoke(y: Int): Int = -y * 2
}
