/*
 * Defers printing the given throwable's stack trace until invoked.
 */
package app

class ThrowablePrinter(private val throwable: Throwable) : () -> Unit {
    override fun invoke() {
        throwable.printStackTrace()
    }
}
