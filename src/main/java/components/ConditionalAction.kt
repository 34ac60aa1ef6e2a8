/*
 * Wraps an action so that invoking it runs the action only if enabled was true when the wrapper
 * was built.
 */
package components

class ConditionalAction(
    private val enabled: Boolean,
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        if (enabled) {
            action()
        }
    }
}
