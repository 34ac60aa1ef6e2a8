/*
 * Names home page buttons, arrows and icons reported to analytics. Each eventName follows the
 * pattern home_page, then the control, then its purpose.
 */
package app.zalbeLor

import androidx.annotation.Keep
import analytics.AnalyticsEvent

@Keep
enum class FeatureType(override val eventName: String) : AnalyticsEvent {
    HomePageButtonAddStores("home_page_button_add_stores"),
    HomePageArrowReturnTop("home_page_arrow_return_top"),
    HomePageArrowShowMoreCategories("home_page_arrow_show_more_categories"),
    HomePageArrowShowMoreNewOffers("home_page_arrow_show_more_new_offers"),
    HomePageSearchIconSearch("home_page_search_icon_search"),
    HomePageCountryIconChooseCountry("home_page_country_icon_choose_country"),
    HomePageFavoriteShopsButtonLogin("home_page_favorite_shops_button_login")
}
