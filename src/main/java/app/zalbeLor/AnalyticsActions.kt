/*
 * Names user actions reported to analytics, each logged under its eventName string.
 */
package app.zalbeLor

import androidx.annotation.Keep
import analytics.AnalyticsEvent

@Keep
enum class AnalyticsActions(override val eventName: String) : AnalyticsEvent {
    FirstOpen("first_open"),
    ShopLikeList("shop_like_list"),
    ShoppingListAddItem("shopping_list_add_item"),
}
