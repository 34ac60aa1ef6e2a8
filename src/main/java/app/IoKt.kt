/*
 * Holds a lazy Gson built once by GsonInitializer and a gson property that reads it eagerly and is
 * exposed to Java as gsonInstance. Also holds a vararg helper that adds several TypeAdapterFactory
 * objects to a builder, alongside private preference key constants.
 */
@file:JvmName("IoKt")

package app

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapterFactory

@Keep
private const val UUID_PREF_TAG = "prefs_uuid"

@Keep
private const val FIREBASE_TOK_PREF_TAG = "fire_token"

@Keep
private const val SEARCH_HISTORY_TAG = "search_history"

@Keep
private const val TERMS_AND_CONDITIONS_URL = "terms_and_conditions_url"

@Keep
private const val PUSH_NOTIFICATION_SETTINGS_TAG = "push_notification_settings_key"

@Keep
private const val SAVE_PUSH_NOTIFICATION_COUNTRY_TOPIC = "save_push_notification_country_topic"

@Keep
private const val SAVE_PUSH_NOTIFICATION_TOPIC = "save_push_notification_topic"

@Keep
private const val CARD_LIST_KEY: String = "card_list_key"

@Keep
private const val COUNTRY_PREF_TAG = "country_id"

@Keep
private const val PREV_COUNTRY_PREF_TAG = "previous_country_id"

@Keep
private const val CITY_ID_KEY = "city_id_key"

@Keep
private const val CITY_LIST_KEY = "city_list_key"

@Keep
private const val BARCODE_WIDGET_TAG = "barcode_widget"

@Keep
private const val PURCHASES_TOKENS = "tokens_purchases"

@Keep
private const val CONSENT_DIALOG_SHOWN = "consent_dialog_shown"

@Keep
private const val SESSION_PREF_TAG = "user_session"

@Keep
private const val SESSION_COUNTER_VALUE_KEY = "SESSION_COUNTER_VALUE_KEY"

@Keep
private const val SAVE_PUSH_NOTIFICATION_SHOPS = "save_push_notification_shops_topic"

/**
 * lazy() uses synchronized mode by default, so GsonInitializer runs once even under concurrent
 * first access.
 */
val gsonLazy: Lazy<Gson> = lazy(GsonInitializer)

fun getGson(): Gson = gsonLazy.value

/**
 * Initialized when the IoKt file class loads, which forces Gson construction at that point. It
 * must stay below gsonLazy, because top-level properties are initialized in declaration order.
 */
@get:JvmName("gsonInstance")
val gson: Gson = getGson()

/**
 * Zaregistruje všetky zadané factory do buildera.
 * */
fun registerAdapters(builder: GsonBuilder, vararg adapters: TypeAdapterFactory) {
    // Factories are added in argument order, and an empty call leaves the builder unchanged.
    adapters.forEach {
        builder.registerTypeAdapterFactory(it)
    }
}
