/*
 * Function value that does nothing, used where a callback is required.
 */
package app.leaflet.detail

object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
