/*
 * Default for showAlertDialog's onNegative parameter; invoking it does nothing.
 */
package app.ui.helpers

object NoOpNegativeAction : () -> Unit {
    override fun invoke() { /* no-op */
    }
}
