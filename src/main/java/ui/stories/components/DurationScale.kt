/*
 * Returns the stored duration times ten on each call; for example 5 gives 5 * 1000 / 100 = 50.
 */
package ui.stories.components

internal class DurationScale(
    private val duration: Long,
) : () -> Long {
    override fun invoke(): Long {
        return duration * 1_000L / 100L
    }
}
