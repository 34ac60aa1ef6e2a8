/*
 * Immutable counters, flags and run timestamps for app sessions, with two values derived from the
 * current clock.
 */
package core

import androidx.annotation.Keep

@Keep
data class SessionRunCounter(
    val numberOfSessionRan: Int = 0,
    val listOfTimestampsAppRan: List<Long> = emptyList(),
    val nutRatingDialogShown: Boolean = false,

    // timestamp in millis of when the recommendation shop in stories was last shown.
    val recommendationShopInStoriesShowed: Long? = null,
    val cardsOnlyForSignedUserDialogShown: Boolean = false,
    val syncTopicsAfterLogin: Boolean = false,

    val numberOfLocationPermissionBottomSheetDialogAsked: Int = 0,
    val numberOfLocationSystemPermissionAsked: Int = 0,

    val numberOfLocationForCityShown: Int = 0
) {
    /**
     * Whole days since the shop was shown, truncated: 36 hours gives 1; no timestamp gives
     * Long.MAX_VALUE.
     */
    val durationInDaysFromLastRecommendationShown: Long
        get() = recommendationShopInStoriesShowed?.let {
            (System.currentTimeMillis() - it) / (1000 * 60 * 60 * 24)
        } ?: Long.MAX_VALUE

    /**
     * Takes the last list element as the latest start; an empty list falls back to now.
     */
    val lastStartOfApp: Long
        get() = listOfTimestampsAppRan.lastOrNull() ?: System.currentTimeMillis()
}
