/*
 * Default for showAlertDialog's onDismiss parameter; invoking it does nothing.
 */
package app.ui.helpers

object NoOpDismissAction : () -> Unit {
    override fun invoke() { /* no-op */
    }
}
