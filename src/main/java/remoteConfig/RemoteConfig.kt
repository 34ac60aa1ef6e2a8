package remoteConfig

import androidx.annotation.Keep
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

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

    // Read on every access, so the gate follows the remote value that is current when a log is sent.
    @get:Keep
    val isGrafanaLogsAllowed get() = getBoolean(ALLOW_GRAFANA_LOGS)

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
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // Any exception from the lookup yields defaultValue instead of propagating.
        return try {
            remoteConfig.getBoolean(key)
        } catch (e: Exception) {
            defaultValue
        }
    }

    private fun getLong(key: String, defaultValue: Long = 0L): Long {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // Activated values win over the bundled defaults; a key held by neither gives 0L.
        return try {
            remoteConfig.getLong(key)
        } catch (e: Exception) {
            defaultValue
        }
    }
    //endregion

    @Suppress("unused")
    private fun getString(key: String, defaultValue: String = ""): String {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // Activated values win over the bundled defaults; a key held by neither gives "".
        return try {
            remoteConfig.getString(key)
        } catch (e: Exception) {
            defaultValue
        }
    }
}
