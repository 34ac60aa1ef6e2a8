/*
 * Default for showAlertDialog's onShow parameter; invoking it does nothing.
 */
package app.ui.helpers

object NoOpShowAction : () -> Unit {
    override fun invoke() { /* no-op */
    }
}
