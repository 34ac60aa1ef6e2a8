/*
 * Binding callback that ignores its binding and does nothing.
 */
package app.atom

import androidx.viewbinding.ViewBinding

object NoOpBindingAction : (ViewBinding) -> Unit {
    override fun invoke(p1: ViewBinding) =
        Unit
}
