package core

import androidx.annotation.Keep

/**
 * Has the same fields and defaults as SessionRunCounter but none of its computed properties.
 */
@Keep
data class SessionRunCounterHelpObject(
    val numberOfSessionRan: Int = 0,
    val listOfTimestampsAppRan: List<Long> = emptyList(),
    val nutRatingDialogShown: Boolean = false,

    // timestamp in millis of when the recommendation shop in stories was last shown.
    val recommendationShopInStoriesShowed: Long? = null,
    val cardsOnlyForSignedUserDialogShown: Boolean = false,
    val syncTopicsAfterLogin: Boolean = false,

    val numberOfLocationPermissionBottomSheetDialogAsked: Int = 0,
    val numberOfLocationSystemPermissionAsked: Int = 0,

    val numberOfLocationForCityShown: Int = 0,
)
