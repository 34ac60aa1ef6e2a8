/*
 * Shared no-argument action whose invocation does nothing.
 */
package ui

class NoOpAction : Function0<Unit> {
    override fun invoke() {
    }

    companion object {
        @JvmField
        val noOpAction = NoOpAction()
    }
}
