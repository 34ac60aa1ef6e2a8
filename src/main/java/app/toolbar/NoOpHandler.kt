/*
 * Stateless () -> Unit that returns at once on each call.
 */
package app.toolbar

object NoOpHandler : () -> Unit {
    override operator fun invoke() {}
}
