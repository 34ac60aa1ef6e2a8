/*
 * Shared function object that does nothing when called.
 */
package app.toolbar

object NoOpAction : () -> Unit {
    override operator fun invoke() {}
}
