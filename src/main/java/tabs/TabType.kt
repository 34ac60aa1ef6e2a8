package tabs

import analytics.AnalyticsEvent
import androidx.annotation.Keep
import app.zalbeLor.AllScreens

/**
 * The screen a category was opened from; [screenName]'s event name is logged as "entered_from".
 */
@Keep
enum class TabType(val screenName: AnalyticsEvent) {
    TabTallerio(AllScreens.TabTallerio),
    Search(AllScreens.Search),
}
