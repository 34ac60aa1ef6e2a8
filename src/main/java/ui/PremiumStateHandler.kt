/*
 * Reacts to a premium result. Content holding a PremiumResult with a cancelled token sends a
 * RemovePurchase action for that token, while failure and idle results are ignored.
 */
package ui

import android.widget.FrameLayout
import app.atom.Content
import app.atom.Failure
import app.atom.IdleResult
import app.atom.TypedBase
import billing.PurchaseToken
import core.PremiumResult
import app.events.AppGlobals
import app.purchase.PurchaseAction

class PremiumStateHandler(private val layout: FrameLayout) : (TypedBase<*, *>?) -> Unit {
    override fun invoke(result: TypedBase<*, *>?) {
        // A null result matches no branch, so nothing happens.
        when (result) {
            is Content<*> -> {
                (result.value as? PremiumResult)?.cancelledToken
                    ?.let { token -> AppGlobals.checkNotFull(PurchaseAction.RemovePurchase(PurchaseToken(token))) }

            }
            is Failure<*> -> {
            }
            IdleResult -> {
            }
        }
    }
}
