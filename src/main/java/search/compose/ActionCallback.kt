package search.compose

import ui.screens.tabShoppingCard.AddCardHelperAction

// kind selects how the captured action is invoked
class ActionCallback(
    val action: Any?,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // Kind 0 tolerates a null action; kind 1 requires one.
            0 -> (action as (() -> Unit)?)?.invoke()
            1 -> (action as () -> Unit)()
            else -> (action as AddCardHelperAction)()
        }
    }
}
