/*
 * Runs one of several actions chosen by an integer kind, casting the stored target to the type
 * that case needs; a target of the wrong type makes the cast throw ClassCastException.
 */
package ui.shoppingcard

import android.content.Context

import androidx.compose.ui.platform.ComposeView

import app.events.AppGlobals
import app.shops.EventSink
import app.ui.helpers.openUrl
import app.activity.ActivityProvider
import core.card.CardE
import favourites.tallerio.openFavourites
import ui.LeafletDetailActivity
import ui.screens.onboarding.OnboardingLoginOptionsComposeActivity

// One class serves several unrelated actions; kind selects which one runs.
class ShoppingCardActions(
    private val target: Any,
    private val kind: Int
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        // Kind 0, used by the empty cards placeholder: dispatches the start-form event, then opens
        // the search-card branch from the activity hosting the compose view.
        0 -> {
            val composeView = target as ComposeView
            AppGlobals.checkNotFull(CardE.Form.StartForm)
            EventSink.run { ActivityProvider.getActivity(composeView).openSearchCardBranch(null) }
            Unit
        }
        1 -> {
            val context = target as Context
            with(context) { openFavourites(null) }
            Unit
        }
        // Kind 2 returns a Boolean, not Unit: true only when the scroll-lock value is exactly
        // true, so null counts as false.
        2 -> {
            val activity = target as LeafletDetailActivity
            activity.bonusOnePageScrollLocked.currentValue == true
        }
        // Kind 3 calls the wrapped function and returns its result.
        3 -> {
            val originalAction = target as () -> Any?
            originalAction()
        }
        else -> {
            // Every kind outside 0 to 3 opens a fixed document address from the activity's base
            // context.
            val activity = target as OnboardingLoginOptionsComposeActivity
            activity.baseContext.openUrl("https://cdn.example/document.pdf")
            Unit
        }
    }
}
