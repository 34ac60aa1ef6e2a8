/*
 * Sets the premium user property to true when a premium source exists and to false when it is
 * null.
 */
package ui

import app.core.FirebaseUserPropE
import core.PremiumSource
import app.events.AppGlobals

/**
 * Sets the user property
 */
class SetKimPremiumAction(
    private val source: PremiumSource?,
) : () -> Unit {

    override fun invoke() {
        AppGlobals.checkNotFull(FirebaseUserPropE.SetKimPremium(source != null))
    }
}
