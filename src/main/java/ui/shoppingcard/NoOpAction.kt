/*
 * Action whose invoke does nothing, shared as the NO_OP instance.
 */
package ui.shoppingcard

class NoOpAction : () -> Unit {
    override fun invoke() = Unit

    companion object {
        val NO_OP = NoOpAction()
    }
}
