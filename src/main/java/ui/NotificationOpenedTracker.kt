/*
 * Logs that a notification was opened, for the given country. The notification type comes from the
 * "notification_type_key" extra of the hosting activity's intent, which is null when absent.
 * HomeParams supplies the destination and whether image and logo URLs were present.
 */
package ui

import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.activity.ActivityProvider
import app.events.AppGlobals
import core.model.CountryID
import zalbeLor.EventLogger
import zalbeLor.NotState

internal class NotificationOpenedTracker(private val layout: CoordinatorLayout, private val params: HomeParams) : Function1<CountryID, Unit> {
    override fun invoke(countryID: CountryID) {
        EventLogger.logNotificationState(
            logger = AppGlobals.analytics(layout),
            state = NotState.OPENED,
            countryId = countryID.value,
            notificationType = ActivityProvider.getActivity(layout).intent.getStringExtra("notification_type_key"),
            hasImageUrl = params.notificationImageUrl != null,
            hasLogoUrl = params.notificationLogoUrl != null,
            destination = params.notificationDestination,
        )
    }
}
