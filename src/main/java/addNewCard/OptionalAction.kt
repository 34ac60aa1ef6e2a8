/*
 * Wraps a nullable callback as a non-null action; invoking it with null does nothing.
 */
package addNewCard

class OptionalAction(private val action: (Function0<Unit>)?) : Function0<Unit> {
    override fun invoke() {
        action?.invoke()
    }
}
