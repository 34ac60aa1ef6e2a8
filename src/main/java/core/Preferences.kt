/*
 * Persists app state across launches in shared preferences. The device UUID sits unprefixed in the
 * default preferences, while every other value goes to the getPreferences() store under a key
 * prefixed with sessionPrefVersion. Cached results are flattened into helper types holding the
 * value plus its timestamp, written as Gson JSON, and rebuilt as Content on read. Readers log
 * parse failures with Timber and fall back to defaults such as Unlogged, an empty map or null, so
 * a save and its read must agree on the helper type.
 */
package core

import android.content.Context
import android.preference.PreferenceManager
import androidx.annotation.Keep
import app.atom.Content
import app.atom.ErrorWithMsg
import app.atom.TypedBase
import app.atom.timedValueOrNull as valueOrNull
import app.core.LocationData
import core.card.CardList
import core.model.CountryID
import core.model.Shop
import core.shops.ShopsFilter
import app.getGson
import prefs.getPreferences
import timber.log.Timber
import java.util.UUID

@Keep
private const val UUID_PREF_TAG = "prefs_uuid"

@Keep
private const val COUNTRY_PREF_TAG = "country_id"

@Keep
private const val PREV_COUNTRY_PREF_TAG = "previous_country_id"

// Prefix prepended to every key stored in the session preferences
@Keep
const val sessionPrefVersion = "v1"

@Keep
private const val SESSION_PREF_TAG = "user_session"

@Keep
private const val SAVE_PUSH_NOTIFICATION_TOPIC = "save_push_notification_topic"

@Keep
private const val SAVE_PUSH_NOTIFICATION_SHOPS = "save_push_notification_shops_topic"

@Keep
private const val FIREBASE_TOK_PREF_TAG = "fire_token"

@Keep
private const val USER_TRACKER_ID_PREF_TAG = "user_tracker_uid"

@Keep
private const val PURCHASES_TOKENS = "tokens_purchases"

@Keep
private const val WAS_SHOWN_WIZARD = "WAS_SHOWN_WIZARD"

@Keep
private const val WAS_SHOWN_ADD_CARD_DIALOG = "WAS_SHOWN_ADD_CARD_DIALOG"

@Keep
private const val APP_UPDATE_SKIP_COUNT = "app_update_skip_count"

@Keep
private const val APP_UPDATE_LAST_SKIPPED_VERSION_CODE = "app_update_last_skipped_version_code"

@Keep
private const val SHOPS_KEY = "SHOPS_KEY"

@Keep
private const val CITY_ID_KEY = "city_id_key"

@Keep
private const val CARD_LIST_KEY = "card_list_key"

@Keep
private const val CITY_LIST_KEY = "CITY_LIST_KEY"

@Keep
private const val CITY_ID_UPDATED_WITH_LOCATION = "CITY_ID_UPDATED_WITH_LOCATION"

@Keep
private const val DEVICE_LOCATION = "DEVICE_LOCATION"

@Keep
private const val IP_ADDRESS_LOCATION = "IP_ADDRESS_LOCATION"

@Keep
private const val SEARCH_HISTORY_TAG = "search_history"

@Keep
private const val SHOPPING_LIST_FORM_ITEM = "shopping_list_form_item"

@Keep
private const val SHOPPING_LIST = "shopping_list"

@Keep
private const val IS_MIGRATED = "IS_MIGRATED"

@Keep
private const val INTERSTITIAL_ADS_TIME_SHOWN = "INTERSTITIAL_ADS_TIME_SHOWN"

@Keep
private const val SHOW_NEW_BADGE_PRODUCTS_LIST = "SHOW_NEW_BADGE_PRODUCTS_LIST"

@Keep
private const val CATEGORIES_MAP_KEY = "CATEGORIES_MAP_KEY"

@Keep
private const val GENERAL_SETTINGS = "GENERAL_SETTINGS"

@Keep
private const val SESSION_COUNTER_VALUE_KEY = "SESSION_COUNTER_VALUE_KEY"

@Keep
private const val DEBUG_SETTINGS = "debug_settings"

/**
 * Returns the stored UUID, or on first call generates a random one, writes it with apply() and
 * returns it at once; later calls read it back.
 */
fun Context.getOrCreateUuid(): String {
    val preferences = PreferenceManager.getDefaultSharedPreferences(this)
    return preferences.getString(UUID_PREF_TAG, null) ?: run {
        UUID.randomUUID().toString().also {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString(UUID_PREF_TAG, it).apply()
        }
    }
}


/**
 * An absent key falls back to "sk", giving CountryID("sk"); CountryID() is used only if getString
 * returns null.
 */
fun Context.getCountryId() = getPreferences().getString("$sessionPrefVersion$COUNTRY_PREF_TAG", "sk")?.let {
    CountryID(it)
} ?: CountryID()


/**
 * No stored session means Unlogged; stored JSON is read only as Logged, and a parse failure is
 * logged and also ends as Unlogged.
 */
fun Context.getSessionState(): SessionState =
        getPreferences().getString("$sessionPrefVersion$SESSION_PREF_TAG", null)?.let {
            val gson = getGson()
            try {
                gson.fromJson(it, SessionState.Logged::class.java)
            } catch (e: Exception) {
                Timber.e(e)
                null
            }
        } ?: SessionState.Unlogged

fun Context.getCardList(): CardList = getPreferences().getString("$sessionPrefVersion$CARD_LIST_KEY", null)?.let {
    val gson = getGson()
    try {
        gson.fromJson(it, CardList::class.java)
    } catch (e: Exception) {
        Timber.e(e)
        null
    }
} ?: CardList()


fun Context.saveWasShownWizard(shown: Boolean) {
    getPreferences().edit().putBoolean("$sessionPrefVersion$WAS_SHOWN_WIZARD", shown).apply()
}


/**
 * Only entries whose value yields a result through valueOrNull are kept, so one loaded filter plus
 * one error saves just the loaded one; its timestamp is read by treating the value as Content.
 */
fun Context.saveShopsMap(shops: Map<ShopsFilter, TypedBase<ErrorWithMsg, List<Shop>>>) {
    getPreferences().edit().putString("$sessionPrefVersion$SHOPS_KEY", shops.mapNotNull {
        // ShopHelper takes shopOriginID second, while the Shop rebuilt in getShopsMap takes
        // shopOriginalID last, so field order must be kept in step when either changes.
        it.value.valueOrNull()?.map { shop ->
            ShopHelper(shop.id, shop.shopOriginID, shop.name, shop.logo, shop.count, shop.category)
        }?.let { shopHelpers ->
            Pair(it.key, Pair(shopHelpers, (it.value as Content<List<Shop>>).timeStamp))
        }
    }.let {
        // The (filter, (shops, timestamp)) pairs are wrapped in ShopsHelper so the whole cache
        // serializes as one JSON string, replacing any earlier one.
        ShopsHelper(it)
    }.let {
        getGson().toJson(it)
    }).apply()
}

/**
 * Parse and rebuild failures are caught separately, both ending in an empty map; duplicate filters
 * in the stored list resolve to the last pair through associate.
 */
fun Context.getShopsMap(): Map<ShopsFilter, TypedBase<ErrorWithMsg, List<Shop>>> =
        getPreferences().getString("$sessionPrefVersion$SHOPS_KEY", null)?.let {
            val gson = getGson()
            try {
                gson.fromJson(it, ShopsHelper::class.java)
            } catch (e: Exception) {
                Timber.e(e)
                null
            }
        }?.run {
            try {
                shops.associate { shopsPair ->
                    Pair(shopsPair.first, Content(shopsPair.second.first.map {
                        Shop(it.id, it.name, it.logo, it.count, it.category, it.shopOriginalID)
                    }, timeStamp = shopsPair.second.second))
                }
            } catch (e: Exception) {
                Timber.e(e)
                null
            }
        }.orEmpty()

/**
 * The caller's type becomes the key suffix, e.g. type "abc" reads "v1abc", so it must match
 * saveLocationData's type; missing or bad JSON gives null.
 */
fun Context.getLocationData(type: String): LocationData? = getPreferences().getString(
        "$sessionPrefVersion$type", null)?.let {
    val gson = getGson()
    try {
        gson.fromJson(it, LocationData::class.java)
    } catch (e: Exception) {
        Timber.e(e)
        null
    }
}

/**
 * Returns null when nothing is stored or parsing fails; the outer catch also yields null but
 * without logging.
 */
fun Context.getCategoriesMap(): Content<Categories>? = getPreferences().getString("$sessionPrefVersion$CATEGORIES_MAP_KEY", null)?.let {
    try {
        val gson = getGson()
        val helperMap = try {
            gson.fromJson(it, CategoriesHelperMap::class.java)
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
        helperMap?.run {
            try {
                Content(Categories(categories.categories, categories.events), timeStamp = timeStamp)
            } catch (e: Exception) {
                Timber.e(e)
                null
            }
        }
    } catch (e: Exception) {
        null
    }
}

/**
 * A null or non-Content argument writes nothing, so an error result leaves the previous cached
 * categories in place.
 */
fun Context.saveCategoriesMap(categories: TypedBase<ErrorWithMsg, Categories>?) {
    categories?.let { categoriesMap ->
        (categoriesMap as? Content<Categories>)?.let { content ->
            getPreferences().edit().putString("$sessionPrefVersion$CATEGORIES_MAP_KEY",
                    getGson().toJson(content.value.let {
                        CategoriesHelperMap(it, content.timeStamp)
                    })).apply()
        }
    }
}


/**
 * Mirrors getShopsMap per CountryID: each stored pair becomes Content with its saved timestamp,
 * and any failure gives an empty map.
 */
fun Context.getGeneralSettings(): Map<CountryID, TypedBase<ErrorWithMsg, General>> =
        getPreferences().getString("$sessionPrefVersion$GENERAL_SETTINGS", null)?.let {
            val gson = getGson()
            try {
                gson.fromJson(it, GeneralHelperMap::class.java)
            } catch (e: Exception) {
                Timber.e(e)
                null
            }
        }?.run {
            try {
                this.general.associate { generalMap ->
                    Pair(generalMap.first, Content(generalMap.second.first, timeStamp = generalMap.second.second))
                }
            } catch (e: Exception) {
                Timber.e(e)
                null
            }
        }.orEmpty()


fun Context.saveGeneralSettings(general: Map<CountryID, TypedBase<ErrorWithMsg, General>>) {
    // Entries without a value are dropped but the key is always rewritten, so an all-error map
    // stores an empty list and clears earlier settings.
    getPreferences().edit().putString("$sessionPrefVersion$GENERAL_SETTINGS", GeneralHelperMap(general.toList().mapNotNull { (countryId, value) ->
        value.valueOrNull()?.let {
            Pair(countryId, Pair(it, (value as Content<General>).timeStamp))
        }
    }).let {
        getGson().toJson(it)
    }).apply()
}


fun Context.saveLocationData(type: String, locationData: LocationData) {
    getPreferences().edit().putString("$sessionPrefVersion$type", getGson().toJson(locationData)).apply()
}

fun Context.saveInterstitialAdsTime(time: Long) {
    // The Long is stored unchanged; its unit is whatever the caller passes.
    getPreferences().edit().putLong("$sessionPrefVersion$INTERSTITIAL_ADS_TIME_SHOWN", time).apply()
}

fun Context.getSessionRunCounter(): SessionRunCounter {
    // With nothing stored, the default is the JSON of a fresh SessionRunCounterHelpObject, giving
    // its default values; this reader has no catch, so a parse exception reaches the caller.
    with(getGson().fromJson(getPreferences().getString("$sessionPrefVersion$SESSION_COUNTER_VALUE_KEY", getGson().toJson(SessionRunCounterHelpObject())), SessionRunCounterHelpObject::class.java)) {
        // Copies the nine helper fields positionally; a new counter must be added to both types
        // and to this call.
        return SessionRunCounter(numberOfSessionRan, listOfTimestampsAppRan, nutRatingDialogShown, recommendationShopInStoriesShowed, cardsOnlyForSignedUserDialogShown, syncTopicsAfterLogin, numberOfLocationPermissionBottomSheetDialogAsked, numberOfLocationSystemPermissionAsked, numberOfLocationForCityShown)
    }
}
