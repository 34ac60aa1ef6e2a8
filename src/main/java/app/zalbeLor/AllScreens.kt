/*
 * Lists the screens and entry points reported to analytics, each bound to the fixed eventName
 * string it is logged with. @Keep stops code shrinking from removing the enum. The logged value is
 * the string, so renaming a constant does not change what is reported.
 */
package app.zalbeLor

import androidx.annotation.Keep
import analytics.AnalyticsEvent

@Keep
enum class AllScreens(override val eventName: String) : AnalyticsEvent {
    TabTallerio("tab_tallerio"),

    TabCards("tab_cards"),

    TabShops("tab_shops"),

    TabWatchdog("tab_watchdog"),

    TabAccount("tab_account"),

    Stories("stories"),

    Favorites("favorites"),

    LeafletDetail("leaflet_detail"),

    NewTallerio("new_tallerio"),

    Categories("categories"),

    CategoryDetail("category_detail"),

    ShopList("shop_list"),

    ShopDetail("shop_detail"),

    ShopBranchDetail("shop_branch_detail"),

    CardDetail("card_detail"),

    Search("search"),

    SearchResult("search_result"),

    Suggested("suggested"),

    BranchIo("branch_io"),

    Notification("notification"),

    FirstOpen("first_open"),

    Widget("widget"),
}
