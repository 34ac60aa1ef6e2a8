package remoteConfig

import androidx.annotation.Keep
import m7.e
import n7.k
import org.json.JSONException

/**
 * The vals below are read once, when this object is first initialised, and later fetches do not
 * change them. isGoogleSignInEnabled is a function, so it reads the value again on every call.
 */
@Keep
object RemoteConfig {
    @Keep
    fun isGoogleSignInEnabled() = getBoolean(GOOGLE_OAUTH_ENABLED)

    @Keep
    val isLoginAndRegisterEnabled = getBoolean(LOGIN_AND_REGISTER_ENABLED)

    @Keep
    val isLoginAndRegisterDisabled = !isLoginAndRegisterEnabled

    @Keep
    val isAlternativeIdActivated = getBoolean(ALTERNATIVE_AD_ID_IN_LEAFLET_DETAIL_ACTIVATED)

    @Keep
    val isForceLogoutAllowed = getBoolean(ALLOW_FORCE_LOGOUT)

    @Keep
    val isGrafanaLogsAllowed = getBoolean(ALLOW_GRAFANA_LOGS)

    @Keep
    val loadStoriesAdsInHomePage = getBoolean(LOAD_STORIES_ADS_IN_HOME_PAGE)

    @Keep
    val shouldOpenInterstitialAdAfterClickedInLeafletDetail =
        getBoolean(AB_TEST__INTERSTITIAL_IS_OPEN_AFTER_CLICK_LEAFLET_DETAIL)

    @Keep
    val showBannerAdsInStories = getBoolean(SHOW_BANNER_ADS_IN_STORIES)

    @Keep
    val showNativeAdsInStories = getBoolean(SHOW_NATIVE_ADS_IN_STORIES)

    @Keep
    val getMinTimeBetweenTwoInterstitialAds = getLong(MIN_TIME_BETWEEN_TWO_INTERSTITIAL_ADS, 60_000L)

    //region Private Methods
    private fun getBoolean(key: String, defaultValue: Boolean = false): Boolean {
        val remoteConfig = e.b()
        // Any exception from the lookup yields defaultValue instead of propagating.
        return try {
            remoteConfig.a(key)
        } catch (e: Exception) {
            defaultValue
        }
    }

    private fun getLong(key: String, defaultValue: Long = 0L): Long {
        val remoteConfig = e.b()
        return try {
            val handler = remoteConfig.h
            val activatedCache = handler.c
            // Activated values win over the bundled defaults
            val activatedValue = activatedCache.c()?.let {
                try {
                    // getLong throws JSONException when the key is absent or not a number.
                    // Returning null moves the lookup on to the next source.
                    it.b.getLong(key)
                } catch (e: JSONException) {
                    null
                }
            }
            if (activatedValue != null) {
                // On a hit, handler.b is called with the key and the activated values before the
                // value is returned.
                handler.b(key, activatedCache.c())
                activatedValue
            } else {
                // Without an activated value, the values held in handler.d are tried next.
                val defaultConfigValue = handler.d.c()?.let {
                    try {
                        it.b.getLong(key)
                    } catch (e: JSONException) {
                        null
                    }
                }
                if (defaultConfigValue != null) {
                    defaultConfigValue
                } else {
                    // When neither source holds the key, k.d is called with the key and type name,
                    // and 0L is returned.
                    k.d(key, "Long")
                    0L
                }
            }
        } catch (e: Exception) {
            defaultValue
        }
    }
    //endregion

    @Suppress("unused")
    private fun getString(key: String, defaultValue: String = ""): String {
        val remoteConfig = e.b()
        return try {
            val handler = remoteConfig.h
            val activatedCache = handler.c
            val activatedValue = k.c(activatedCache, key)
            if (activatedValue != null) {
                handler.b(key, activatedCache.c())
                activatedValue
            } else {
                val defaultConfigValue = k.c(handler.d, key)
                if (defaultConfigValue != null) {
                    defaultConfigValue
                } else {
                    k.d(key, "String")
                    ""
                }
            }
        } catch (e: Exception) {
            defaultValue
        }
    }
}
