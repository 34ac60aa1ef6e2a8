/*
 * Default for showAlertDialog's onNeutral parameter; invoking it does nothing.
 */
package app.ui.helpers

object NoOpNeutralAction : () -> Unit {
    override fun invoke() { /* no-op */
    }
}
