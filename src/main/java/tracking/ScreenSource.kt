package tracking

import analytics.AnalyticsEvent
import androidx.annotation.Keep
import app.zalbeLor.AllScreens

/**
 * A screen whose opening is logged, under [screenName]'s event name.
 */
@Keep
enum class ScreenSource(val screenName: AnalyticsEvent) {
    TabTallerio(AllScreens.TabTallerio),
    TabShops(AllScreens.TabShops),
    TabAccount(AllScreens.TabAccount),
    TabCards(AllScreens.TabCards),
    /**
     * The shopping-list tab shows the watch list, which is logged as tab_watchdog.
     */
    ShoppingList(AllScreens.TabWatchdog),
    Favorites(AllScreens.Favorites),
}
