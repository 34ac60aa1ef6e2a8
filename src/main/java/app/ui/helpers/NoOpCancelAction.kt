/*
 * Default for showAlertDialog's onCancel parameter; invoking it does nothing.
 */
package app.ui.helpers

object NoOpCancelAction : () -> Unit {
    override fun invoke() { /* no-op */
    }
}
