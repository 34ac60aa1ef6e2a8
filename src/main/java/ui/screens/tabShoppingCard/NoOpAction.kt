package ui.screens.tabShoppingCard

/**
 * A callback that does nothing, for slots needing one.
 */
object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
