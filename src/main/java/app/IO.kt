/*
 * Owns the app's default SharedPreferences and a lazily built OkHttpClient. Cards and per-widget
 * barcode data are stored as JSON, under keys made of the sessionPrefVersion prefix and a
 * constant, plus the widget ID for widgets. Push topics are stored as plain strings under prefixed
 * keys. Parse failures are logged with Timber and become an empty or null result rather than an
 * exception. A Chain extension times each request and reports slow ones to Crashlytics.
 */
package app

import android.content.SharedPreferences
import androidx.annotation.Keep
import androidx.preference.PreferenceManager
import app.events.AppGlobals
import app.events.RequestParamsInterceptor
import app.events.TimeoutInterceptor
import billing.PurchaseCore
import com.google.firebase.crashlytics.FirebaseCrashlytics
import core.card.CardList
import core.model.Card
import core.model.ShopID
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import timber.log.Timber
import java.io.IOException
import java.util.UUID
import java.util.concurrent.TimeUnit

@Keep
class IO(val app: App) {

    /**
     * Changing sessionPrefVersion orphans every value saved under the old prefix.
     */
    companion object {
        private const val UUID_PREF_TAG = "prefs_uuid"
        private const val SAVE_PUSH_NOTIFICATION_TOPIC = "save_push_notification_topic"
        private const val SAVE_PUSH_NOTIFICATION_COUNTRY_TOPIC = "save_push_notification_country_topic"
        private const val CARD_LIST_KEY: String = "card_list_key"
        private const val BARCODE_WIDGET_TAG = "barcode_widget"

        // predpona kľúčov uložených v preferenciách
        @Keep
        const val sessionPrefVersion = "v1"
    }

    private val preferences: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(app)
    }

    /**
     * Application interceptors run in the order they are added: the TrustManagerInterceptor from
     * HttpClientConfigurer comes first, then RequestParamsInterceptor, then TimeoutInterceptor.
     */
    val httpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .apply {
                HttpClientConfigurer(this)()
                followRedirects(true)
                followSslRedirects(true)
                connectTimeout(30, TimeUnit.SECONDS)
                addInterceptor(RequestParamsInterceptor(app.baseContext))
                addInterceptor(TimeoutInterceptor(this@IO))
                LoggingInterceptorConfigurer(this)
            }
            .build()
    }

    /**
     * Creates and saves a random UUID on the first call. apply() writes asynchronously, but the
     * generated value is returned directly. This key carries no version prefix.
     */
    private fun getUuid(): String {
        var uuid = this.preferences.getString(UUID_PREF_TAG, null)
        if (uuid == null) {
            uuid = UUID.randomUUID().toString()
            this.preferences.edit()
                .putString(UUID_PREF_TAG, uuid)
                .apply()
        }
        return uuid!!
    }

    /**
     * Vykoná request a ak trval dlhšie ako [durationInMillis], zaznamená ho do Crashlytics.
     * */
    @Throws(IOException::class)
    inline fun Interceptor.Chain.logRequestTimeLongerThan(durationInMillis: Long = 10_000L): Response {
        val request = this.request()

        val startNs = System.nanoTime()
        // Any exception from the first attempt triggers one retry of the same request. An
        // exception from the retry propagates to the caller.
        val response = try {
            this.proceed(request)
        } catch (e: Exception) {
            //try again
            this.proceed(this.request())
        }
        // When a retry happened, the time includes both attempts, because startNs is taken before
        // the first one.
        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)

        val requestHttp = response.request
        Timber.d("Request duration: $tookMs ${requestHttp.url}")

        // The check is strictly greater: with the default, a 10_000 ms request is not reported,
        // but a 10_001 ms one is.
        if (tookMs > durationInMillis) {
            Timber.d("Request duration: $tookMs logged to crashlytics")
            try {
                FirebaseCrashlytics.getInstance()
                    .apply {
                        setCustomKey("request duration", tookMs)
                        setCustomKey("endpoint", requestHttp.url.host)
                        recordException(IllegalStateException("Request ${requestHttp.url} took too long: $tookMs ms"))
                    }
            } catch (e: IllegalStateException) {
                // getInstance throws IllegalStateException before Firebase is initialized.
                // Catching it lets the slow response still be returned.
                Timber.d("Crashlytics probably not initialized yet")
            }
        }

        return response
    }

    fun deleteBarcodeWidgetData(widgetId: Int) {
        // Widget 7 maps to the key "v1barcode_widget7", the same key that load and save build.
        return this.preferences.edit()
            .remove(sessionPrefVersion + BARCODE_WIDGET_TAG + widgetId)
            .apply()
    }

    fun loadBarcodeWidgetData(widgetId: Int): Card? {
        // Returns null both when nothing is saved for the widget and when its JSON cannot be
        // parsed.
        val loaded = this.preferences.getString(sessionPrefVersion + BARCODE_WIDGET_TAG + widgetId, null) ?: return null
        return try {
            getGson()
                .fromJson(loaded, Card::class.java)
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }

    fun loadCardList(): CardList {
        val loaded = this.preferences.getString(sessionPrefVersion + CARD_LIST_KEY, null)

        // Never returns null: a missing key, a null parse result or a parse exception all give an
        // empty CardList.
        return if (loaded == null) {
            CardList()
        } else {
            try {
                val res = getGson().fromJson(loaded, CardList::class.java)
                res ?: CardList()
            } catch (e: Exception) {
                Timber.e(e)
                CardList()
            }
        }
    }

    fun loadPushNotificationCountryTopic(): String? {
        return this.preferences.getString(sessionPrefVersion + SAVE_PUSH_NOTIFICATION_COUNTRY_TOPIC, null)
    }

    fun loadPushNotificationTopic(): String? {
        return this.preferences.getString(sessionPrefVersion + SAVE_PUSH_NOTIFICATION_TOPIC, null)
    }

    fun saveBarcodeWidgetData(widgetId: Int, card: Card) {
        return this.preferences.edit()
            .putString(sessionPrefVersion + BARCODE_WIDGET_TAG + widgetId, AppGlobals.getAppFrom(app).gson.toJson(card))
            .apply()
    }

    /**
     * A null topic removes the key, because putString with null is treated like remove. The loader
     * then returns null.
     */
    fun savePushNotificationCountryTopic(countryTopic: String?) {
        this.preferences.edit()
            .putString(sessionPrefVersion + SAVE_PUSH_NOTIFICATION_COUNTRY_TOPIC, countryTopic)
            .apply()
    }

    fun savePushNotificationTopic(pushNotificationTopic: String?) {
        this.preferences.edit()
            .putString(sessionPrefVersion + SAVE_PUSH_NOTIFICATION_TOPIC, pushNotificationTopic)
            .apply()
    }

    /**
     * Pomocný wrapper pre uloženie nákupov
     * */
    @Keep
    data class PurchasesHelpWrapper(
        val purchases: List<PurchaseCore>
    )

    /**
     * Pomocný wrapper pre uloženie obľúbených firiem
     * */
    @Keep
    data class FavoritesListSaveWrapper(
        val list: List<ShopID> = listOf(),
    )

    @Keep
    data class SessionRunCounterHelpObject(
        val numberOfSessionRan: Int = 0,

        // časy, kedy bola appka spustená
        val listOfTimestampsAppRan: List<Long> = emptyList(),

        val nutRatingDialogShown: Boolean = false,

        val reachedRating: Int = 0,
    )
}
