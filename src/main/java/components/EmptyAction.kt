/*
 * A no-op () -> Unit for places that need a click handler where nothing should happen, such as the
 * disabled story button.
 */
package components

object EmptyAction : () -> Unit {
    override fun invoke() {

    }
}
