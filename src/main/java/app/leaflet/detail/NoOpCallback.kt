/*
 * A shared singleton for slots that require a () -> Unit but should act on nothing.
 */
package app.leaflet.detail

/** Do nothing. */
object NoOpCallback : () -> Unit {
    override fun invoke() = Unit
}
