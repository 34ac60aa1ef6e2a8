/*
 * Holds the remote config key names that RemoteConfig passes to its getBoolean and getLong
 * helpers, each kept through shrinking by @Keep.
 */
package remoteConfig

import androidx.annotation.Keep

@Keep
const val ALLOW_GRAFANA_LOGS = "allow_grafana_logs"

@Keep
const val ALTERNATIVE_AD_ID_IN_LEAFLET_DETAIL_ACTIVATED =
    "alternative_ad_id_in_leaflet_detail_activated"

@Keep
const val LOAD_STORIES_ADS_IN_HOME_PAGE = "load_stories_ads_in_home_page"

@Keep
const val AB_TEST__INTERSTITIAL_IS_OPEN_AFTER_CLICK_LEAFLET_DETAIL =
    "ab_test__interstitial_is_open_after_click_leaflet_detail"

@Keep
const val SHOW_BANNER_ADS_IN_STORIES = "show_banner_ads_in_stories"

@Keep
const val SHOW_NATIVE_ADS_IN_STORIES = "show_native_ads_in_stories"

/**
 * RemoteConfig reads this key with getLong, falling back to 60_000L when the lookup throws.
 */
@Keep
const val MIN_TIME_BETWEEN_TWO_INTERSTITIAL_ADS = "min_time_between_two_interstitial_ads"

@Keep
const val GOOGLE_OAUTH_ENABLED = "google_oauth_enabled"

@Keep
const val LOGIN_AND_REGISTER_ENABLED = "login_and_register_enabled"

@Keep
const val ALLOW_FORCE_LOGOUT = "allow_force_logout"
