/*
 * Names places in the app where leaflets and stories are reported to analytics. Event names need
 * not match constant names: StoriesFavoriteRecommendation logs stories_recommendation.
 */
package app.zalbeLor

import androidx.annotation.Keep
import analytics.AnalyticsEvent

@Keep
enum class PlacesInApp(override val eventName: String) : AnalyticsEvent {
    LeafletThumbnailTallerio("leaflet_thumbnail_tallerio"),
    LeafletThumbnailFavorites("leaflet_thumbnail_favorites"),
    LeafletThumbnailCategory("leaflet_thumbnail_category"),

    StoriesFavoriteRecommendation("stories_recommendation"),
    StoriesAddFavoriteButton("stories_add_favorite_button"),
}
