/*
 * A single shared no-argument action whose invoke does nothing.
 */
package app.tallerio.favorites

object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
