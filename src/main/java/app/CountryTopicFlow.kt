/*
 * Keeps the device's push notification topic for the country in step with country changes. For
 * each upstream value it compares the new and old country IDs and moves the Firebase topic
 * subscription when they differ. It then stores the current topic through the app's IO and emits
 * Unit. The first triple element is ignored. A stored topic of null means there is no subscription
 * yet, which forces a subscribe even when the country did not change.
 */
package app

import com.google.firebase.messaging.FirebaseMessaging
import core.model.CountryID
import app.events.AppGlobals
import zalbeLor.EventLogger
import zalbeLor.FE
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber
import ui.LOCALITY_ID_SP
import ui.subscribeToTopic

internal class CountryTopicFlow(
  private val source: Flow<Triple<Any?, CountryID, CountryID>>,
  private val app: App
) : Flow<Unit> {

  override suspend fun collect(collector: FlowCollector<Unit>) {
    source.collect(object : FlowCollector<Triple<Any?, CountryID, CountryID>> {
      override suspend fun emit(value: Triple<Any?, CountryID, CountryID>) {
        (value.second to value.third).let { (newValue, oldValue) ->
          val sharedPreferencesCountryKey = LOCALITY_ID_SP
          val currentContext = app
          // Topic names are the country value prefixed with all_, so a country value of 7 gives
          // all_7.
          val newTopic = "all_${newValue.value}"
          val oldTopic = "all_${oldValue.value}"
          val currentClientTopic = AppGlobals.getAppFrom(currentContext).io.loadPushNotificationCountryTopic()

          // Only whether a topic is stored is checked here, not which one; the old-versus-new
          // comparison below uses the upstream pair instead.
          if (currentClientTopic == null) {
            subscribeToTopic(currentContext, newTopic)
            AppGlobals.getAppFrom(currentContext).io.savePushNotificationCountryTopic(newTopic)
            Timber.d("TOPICS: Subscribed to new topic: $newTopic, nothing was in shared prefs")
          } else if (newTopic != oldTopic) {
            oldTopic?.let { topic ->
              FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
              // Each unsubscribe is also recorded as an analytics event naming the removed topic.
              EventLogger.logAnalyticsEvent(AppGlobals.analytics(currentContext), FE.RemoveSubscription(topic))
              Timber.d("TOPICS: Unsubscribed to new topic: $topic")
            }
            Timber.d("TOPICS: not subscribed because it is null")
            subscribeToTopic(currentContext, newTopic)
            AppGlobals.getAppFrom(currentContext).io.savePushNotificationCountryTopic(newTopic)
            Timber.d("TOPICS: Unsubscribed to new topic: $oldTopic")
            Timber.d("TOPICS: Subscribed to new topic: $newTopic")
          } else {
            Timber.d("TOPICS: Subscribed to topic not changed. Current topic: $newTopic")
          }

          // This is reached from all three branches, so downstream sees exactly one Unit per
          // upstream value.
          collector.emit(Unit)
        }
      }
    })
  }

}
