/*
 * Subscribes the app to a Firebase Cloud Messaging topic and logs an analytics event. It also
 * returns a short time zone name. The AppUtils object forwards to both top-level functions so they
 * can be called through the object.
 */
package app.compose

import app.App
import com.google.firebase.messaging.FirebaseMessaging
import zalbeLor.FE
import zalbeLor.logAnalyticsEvent
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

fun App.subscribeToTopic(anything: String?) {
	// A null topic is only logged, so no subscription or analytics event is sent.
	if (anything == null) {
		dlt("TOPICS: not subscribed because it is null")
		return
	}
	val topic = "${anything}"
	FirebaseMessaging.getInstance().subscribeToTopic(topic)
	analytics.logAnalyticsEvent(FE.AddSubscription(topic))
	dlt("TOPICS: Subscribed to new topic: $topic")

	// Inside the ifDev block a second topic prefixed with dev_ is subscribed, so news gives
	// dev_news, and it gets no analytics event.
	BuildConfig.ifDev {
		val testTopic = "dev_${topic}"
		FirebaseMessaging.getInstance().subscribeToTopic(testTopic)
		dlt("TOPICS: Subscribed to new test topic: $testTopic")
	}
}

inline fun currentTimeZoneName(): String {
	// The Date carries no zone, so SimpleDateFormat prints the short name of its own default zone,
	// written under US conventions.
	val date = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault()).time
	val currentTime =
		SimpleDateFormat("z", Locale.US).format(date)

	return currentTime
}

/**
 * The functions above, for callers that reach them through this file's name.
 */
object AppUtils {
	fun subscribeToTopic(app: App, topic: String?) = app.subscribeToTopic(topic)

	fun currentTimeZoneName(): String = app.compose.currentTimeZoneName()
}
