/*
 * Wraps an AddItemAction as a no-argument function that calls it on each invocation.
 */
package ui

class ShoppingListActionRunner(val action: ShoppingListComposeActivity.AddItemAction) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
