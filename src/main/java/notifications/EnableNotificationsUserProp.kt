/*
 * Sets the user property recording that the user has notifications to true when invoked.
 */
package notifications

import app.core.FirebaseUserPropE
import app.events.AppGlobals

object EnableNotificationsUserProp : () -> Unit {
    override fun invoke() {
        AppGlobals.checkNotFull(FirebaseUserPropE.SetUserHasNotification(true))
    }
}
