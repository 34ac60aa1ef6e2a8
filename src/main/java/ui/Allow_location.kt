/*
 * Holds shared country lookups and push topic subscription. Enum entries are matched by code or
 * mapped into Country display entries. Each subscription is also reported to analytics.
 */
package ui

import android.content.Context
import android.util.Log
import androidx.annotation.Keep
import app.compose.BuildConfig
import app.events.AppGlobals
import com.google.firebase.messaging.FirebaseMessaging
import core.model.CountryID
import zalbeLor.FE
import zalbeLor.logAnalyticsEvent
import timber.log.Timber

@Keep
const val START_FROM_SETTINGS_EXTRA = "start_from_settings"

/**
 * Returns the first enum entry whose code equals the wrapped value, or null when none matches.
 */
fun findCountry(countryId: CountryID): CountryList? = CountryList.values().find { it.code == countryId.value }

@Keep
val LOCALITY_ID_SP = "locality_id"

// Every supported country as a displayable entry
val countries: List<Country> = CountryList.values().map { country ->
  if (BuildConfig.DEBUG) {
    findCountry(CountryID(country.code)) ?: CountryList.Argentina
  }
  Country(country.code, country.nameIntRes, country.flagIntRes)
}

fun subscribeToTopic(context: Context, topic: String?) {
  // A null topic is only logged, with no subscription and no analytics event.
  if (topic != null) {
    FirebaseMessaging.getInstance().subscribeToTopic(topic)
    AppGlobals.analytics(context).logAnalyticsEvent(
      FE.AddSubscription(topic)
    )

    Timber.d("TOPICS: Subscribed to new topic: $topic")

    // Debug builds also join a prefixed copy, so topic "news" also subscribes to "dev_news".
    if (BuildConfig.DEBUG) {
      val testTopic = "dev_$topic"
      FirebaseMessaging.getInstance().subscribeToTopic(testTopic)
      Log.d("Firebase_topics_subs", "TOPICS: Subscribe to test topic: $testTopic")
    }
  } else {
    Timber.d("TOPICS: not subscribed because it is null")
  }
}
