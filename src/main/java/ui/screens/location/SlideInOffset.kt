/*
 * Starting offset for the city section's slide-in: the content starts two of its own heights above
 * its place, e.g. -200 px for a height of 100 px.
 */
package ui.screens.location

object SlideInOffset : (Int) -> Int {
    override fun invoke(y: Int): Int = -y * 2
}
