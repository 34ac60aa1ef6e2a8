/*
 * A no-argument action that does nothing, exposed as one shared instance.
 */
package ui

class EmptyAction : Function0<Unit> {
    override fun invoke() {
    }

    companion object {
        @JvmField
        val emptyAction = EmptyAction()
    }
}
