/*
 * Logs whether the notification permission request was granted and records that answer as the
 * user's notifications property.
 */
package notifications

import app.core.FirebaseUserPropE
import app.events.AppGlobals
import helpers.logValue

object NotificationPermissionResultHandler :
    (Boolean) -> Unit
{
    override fun invoke(isGranted: Boolean) {
        if (isGranted) {
            logValue(
                "Notifications-permission-granted",
                "Notifications-permission",
            )
            AppGlobals.checkNotFull(FirebaseUserPropE.SetUserHasNotification(true))
        } else {
            logValue(
                "Notifications-permission-denied",
                "Notifications-permission",
            )
            // A denial is stored as false, so the property follows the latest answer.
            AppGlobals.checkNotFull(FirebaseUserPropE.SetUserHasNotification(false))
        }
    }
}
