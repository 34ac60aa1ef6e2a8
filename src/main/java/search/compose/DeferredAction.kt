/*
 * Runs one of four deferred steps chosen by kind: invoking a FinishSearchResultAction, pressing
 * back on the Toolbar's activity, returning a list unchanged, or calling a plain lambda.
 */
package search.compose

import androidx.appcompat.widget.Toolbar

import app.activity.ActivityProvider
import ui.screens.tabShoppingCard.FinishSearchResultAction

// kind selects what is done with the captured value
class DeferredAction(
    val value: Any,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> (value as FinishSearchResultAction)()
        1 -> ActivityProvider.getActivity(value as Toolbar).onBackPressed()
        2 -> value as ArrayList<*>
        else -> (value as () -> Unit)()
    }
}
