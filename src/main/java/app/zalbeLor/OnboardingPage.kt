/*
 * Names the onboarding pages reported to analytics. The last four constants carry a numeric
 * prefix, 1 to 4, in their event names.
 */
package app.zalbeLor

import androidx.annotation.Keep
import analytics.AnalyticsEvent

@Keep
enum class OnboardingPage(override val eventName: String) : AnalyticsEvent {
    Registration("registration"),
    SelectCountry("select_country"),
    SelectCity("select_city"),
    StartPage("start_page"),
    Story("1_story"),
    Shop("2_shop"),
    Cards("3_cards"),
    ShoppingList("4_shopping_list"),
}
