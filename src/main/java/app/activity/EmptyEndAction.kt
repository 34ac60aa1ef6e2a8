/*
 * A singleton no-op that playAnimation uses as its default end listener.
 */
package app.activity

internal object EmptyEndAction : () -> Unit {
    override operator fun invoke() = Unit
}
