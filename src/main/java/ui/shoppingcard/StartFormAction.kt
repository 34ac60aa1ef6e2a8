/*
 * Action bound to a ComposeView. It first passes CardE.Form.StartForm to AppGlobals.checkNotFull.
 * It then finds the AppCompatActivity behind the view's context and, with EventSink as receiver,
 * calls openSearchCardBranch(null) on it.
 */
package ui.shoppingcard

import androidx.compose.ui.platform.ComposeView
import app.activity.ActivityUtils
import app.events.AppGlobals
import app.shops.EventSink
import core.card.CardE

internal class StartFormAction(private val view: ComposeView) : () -> Unit {
    override fun invoke() {
        AppGlobals.checkNotFull(CardE.Form.StartForm)
        val context = view.context
        EventSink.run { ActivityUtils.findAppCompatActivity(context).openSearchCardBranch(null) }
    }
}
