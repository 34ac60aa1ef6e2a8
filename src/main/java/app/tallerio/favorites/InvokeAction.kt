/*
 * Wraps any lambda as a named () -> Unit class, and invoking it just runs that lambda.
 */
package app.tallerio.favorites

@ExperimentalUnsignedTypes
class InvokeAction(
    private val action: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        action()
    }
}
