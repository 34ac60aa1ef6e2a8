/*
 * Wraps the detail activity's back-press behaviour as a no-argument callback.
 */
package ui.screens.tabShoppingCard

class CardDetailBackAction(private val activity: CardDetailActivity) : () -> Unit {
    override fun invoke(): Unit {
        activity.onBackPressedBehaviour.invoke()
    }
}
