package navigation

import analytics.AnalyticsEvent
import androidx.annotation.Keep
import app.zalbeLor.AllScreens
import app.zalbeLor.PlacesInApp

/**
 * Where shop detail was opened from; [source]'s event name is logged as "entered_from".
 */
@Keep
enum class ShopDetailTab(val source: AnalyticsEvent) {
    TabTallerio(AllScreens.TabTallerio),
    Stories(AllScreens.Stories),
    Search(AllScreens.Search),
    CategoryDetail(AllScreens.CategoryDetail),
    LeafletDetail(AllScreens.LeafletDetail),
    LeafletThumbnailTallerio(PlacesInApp.LeafletThumbnailTallerio),
    LeafletThumbnailFavorites(PlacesInApp.LeafletThumbnailFavorites),
    LeafletThumbnailCategory(PlacesInApp.LeafletThumbnailCategory),
}
