/*
 * Supplies a binder callback for a ConstraintRootBinding that does nothing.
 */
package app.shoppinglist.components

import databinding.ConstraintRootBinding

object EmptyPlaceholderBinder : (ConstraintRootBinding) -> Unit {
    override fun invoke(binding: ConstraintRootBinding) {}
}
