/*
 * Holds process-wide state: the App set at startup, a lazily built OkHttp client, one AppState
 * atom, and a bounded channel of UserSession messages. It also adds Context and View extensions
 * that reach the App's analytics, Gson and UUID. Most accessors read app, so they fail if called
 * before it is set, while analyticsContext checks first. updatePushTopic derives a push topic from
 * the GMT offset and moves the Firebase subscription when the topic changes. AppGlobals forwards
 * to these top-level members.
 */
package app.events

import android.content.Context
import android.util.Log
import android.view.View
import app.App
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import core.AppState
import core.getOrCreateUuid
import zalbeLor.FE
import zalbeLor.logAnalyticsEvent
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.channels.Channel
import lens.Getter
import ssl.SSLUtils as SslConfig
import ssl.TrustManagerInterceptor as TrustInterceptor
import app.atom.StateAtom
import app.atom.SubscriptionAdapter
import app.atom.UserSession
import analytics.AnalyticsContext
import app.compose.AppUtils
import app.events.checkNotFull as sendToChannel
import app.events.httpClient as sharedHttpClient
import app.events.selectState as selectStateOf

/**
 * Reading this before the App sets it throws UninitializedPropertyAccessException.
 */
lateinit var app: App

/** True once the App has set [app]. */
fun isAppStarted(): Boolean = ::app.isInitialized

private fun currentApp(): App = app

/**
 * The client is built on first access without locking and reads app.baseContext, so it must not be
 * touched before app is set.
 */
val httpClient = lazy(LazyThreadSafetyMode.NONE) {
  val builder = okhttp3.OkHttpClient.Builder().apply {
    // Created but never run.
    val configureTrust: () -> Unit = {
      val sslSocketFactory = SslConfig.getSSLSocketFactory()
      val x509TrustManager = SslConfig.getTrustManager()
      sslSocketFactory(sslSocketFactory, x509TrustManager)
      addInterceptor(TrustInterceptor(SslConfig.getTrustManager()))
    }
    followRedirects(true)
    followSslRedirects(true)
    connectTimeout(30L, TimeUnit.SECONDS)
    // Every request passes through RequestParamsInterceptor, which adds the country, app, UUID and
    // version parameters.
    addInterceptor(RequestParamsInterceptor(app.baseContext))
    // Created but never run.
    val addBodyLogging: () -> Unit = {
      val logginInterceptor = okhttp3.logging.HttpLoggingInterceptor().apply { level = okhttp3.logging.HttpLoggingInterceptor.Level.BODY }
      addInterceptor(logginInterceptor)
    }
  }
  builder.build()
}

val userLocalStore = StateAtom<AppState>(AppState())
/**
 * Both names refer to the same atom, and RequestParamsInterceptor reads countryID through this
 * name.
 */
val userStateToSaveStore = userLocalStore
/**
 * Holds up to 512 messages that have not been received yet, and checkNotFull throws instead of
 * suspending once it is full.
 */
val messageChannel = Channel<UserSession>(512)

/**
 * This casts the application context to App, so it throws ClassCastException under any other
 * Application class.
 */
val Context.analytics: AnalyticsContext
  get() = (applicationContext as App).analytics

fun View.getAnalyticsFromView(): AnalyticsContext = context.analytics

val analytics: AnalyticsContext
  get() = app.analytics
val uuid: String
  get() = app.baseContext.getOrCreateUuid()

val Context.moshi: Gson
  get() = (applicationContext as App).gson

// Streams the store's states mapped through the getter.
fun <B> selectState(getter: Getter<AppState, B>): rx.Observable<B> {
  // LATEST backpressure keeps only the newest undelivered state. distinctUntilChanged then drops a
  // state whose mapped value equals the previous one.
  return rx.Observable.create(SubscriptionAdapter(userLocalStore, 0), rx.Emitter.BackpressureMode.LATEST)
    .map { getter(it as AppState) }
    .distinctUntilChanged()
}

val Context.app: App
  get() = (applicationContext as App)

fun App.updatePushTopic() {
  val prev: String? = io.loadPushNotificationTopic()

  val nowDate = AppUtils.currentTimeZoneName()
  val timeZoneName = AppUtils.currentTimeZoneName()
  // The topic comes from the first six characters of the zone name. For example, "GMT+05:30" gives
  // "+05", which becomes 5 and the topic all_gmt_p_5, and "GMT-03:00" gives all_gmt_m_-3. A name
  // of six or more characters in any other form makes toInt throw.
  val topic: String? = if (timeZoneName.length >= 6) {
    val sign = if (nowDate.contains("-")) "_m_" else "_p_"
    val gmt = AppUtils.currentTimeZoneName().substring(0, 6)
    val newValue = gmt.replace("GMT", "")
    val offset = newValue.toInt()
    "all_gmt$sign$offset"
  } else {
    (this as Context).analytics.logAnalyticsEvent(FE.TopicNotRegisterNull(timeZoneName))
    timber.log.Timber.e(Throwable("topic too short: lenthg is: ${timeZoneName.length}, value: $timeZoneName"))
    null
  }

  // With no saved topic, it subscribes and saves. A different saved topic is unsubscribed first,
  // and an equal one leaves everything as it is.
  if (prev == null) {
    AppUtils.subscribeToTopic(this, topic)
    io.savePushNotificationTopic(topic)
    // Created but never run.
    val logSubscribed: () -> Unit = {
      Log.d("Firebase_topics_subs", "TOPICS: Subscribed to new topic: $topic, nothing was in shared prefs")
    }
  } else if (prev != topic) {
    // different topic -> unsubscribe
    FirebaseMessaging.getInstance().unsubscribeFromTopic(prev)
    this.analytics.logAnalyticsEvent(FE.RemoveSubscription(prev))
    timber.log.Timber.d("TOPICS: Unsubscribed from topic: $prev")
    // Created but never run.
    val logUnsubscribed: () -> Unit = { timber.log.Timber.d("TOPICS: Unsubscribed from topic: $prev") }
    timber.log.Timber.d("TOPICS: not unsubscribed because it is null")
    // and subscribe to new
    AppUtils.subscribeToTopic(this, topic)
    io.savePushNotificationTopic(topic)
    // Created but never run.
    val logChanged: () -> Unit = {
      Log.d("Firebase_topics_subs", "TOPICS: Unsubscribed to new topic: $prev")
      Log.d("Firebase_topics_subs", "TOPICS: Subscribed to new topic: $topic")
    }
  } else {
    // Created but never run.
    val logUnchanged: () -> Unit = {
      Log.d("Firebase_topics_subs", "TOPICS: Subscribed to topic not changed. Current topic: $prev")
    }
  }
}

/** [checkNotFull] called on the event itself. */
@JvmName("checkNotFullOn")
fun UserSession.checkNotFull() = AppGlobals.checkNotFull(this)

/**
 * A failed trySend on messageChannel becomes a RuntimeException, and the message is not retried.
 */
fun checkNotFull(msg: UserSession) {
  // trySend never suspends; it fails when the 512-slot buffer is full or the channel is closed.
  val result = messageChannel.trySend(msg)
  if (result.isFailure) {
    throw RuntimeException("Armageddon, message channel is full!")
  }
}

/** The facade that callers reach the globals above through. */
object AppGlobals {
  /**
   * Each getter re-reads the global on every access.
   */
  val app: App get() = currentApp()
  val stateStore: StateAtom<AppState> get() = userLocalStore
  val appStore: StateAtom<AppState> get() = userLocalStore
  val httpClient get() = sharedHttpClient

  fun checkNotFull(msg: UserSession) = sendToChannel(msg)

  fun <B> selectState(getter: Getter<AppState, B>) = selectStateOf(getter)

  fun analytics(context: Context): AnalyticsContext = context.analytics

  fun analytics(view: View): AnalyticsContext = view.getAnalyticsFromView()

  /** The app's analytics, or null before the app has started. */
  fun analyticsContext(): AnalyticsContext? = if (isAppStarted()) currentApp().analytics else null

  fun getAppFrom(context: Context): App = context.app

  fun getUuid(): String = uuid
}
