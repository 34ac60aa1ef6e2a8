/*
 * Defines the app's analytics events as subclasses of FE. Each subclass fixes its name in the
 * constructor and, when it carries data, overrides propertyList to turn its fields into text pairs
 * through properties. The nested enums supply the fixed text of screen, placement and source
 * parameters through eventName, which is what gets sent, not the constant's name. @Keep keeps the
 * classes and their names from being removed or renamed by code shrinking.
 */
package zalbeLor

import analytics.AnalyticsEvent
import analytics.AnalyticsInfo
import androidx.annotation.Keep
import app.zalbeLor.FeatureType
import com.bumptech.glide.load.engine.GlideException
import core.model.CountryID
import core.model.LayoutType
import core.model.LeafletID
import core.model.Product
import core.model.ShopID
import core.model.ShopOriginalID

/**
 * An analytics event: logged under [eventName], with [propertyList] as its parameters (see
 * logFirebaseEvent). Each event's name is its class name in snake_case.
 */
@Keep
abstract class FE(val eventName: String) : FEvent {

    /**
     * Events without properties send only their name.
     */
    override fun propertyList(): List<Pair<String, String>> = emptyList()

    /**
     * Each value as text; a pair whose value is null is left out.
     */
    protected fun properties(vararg properties: Pair<String, Any?>): List<Pair<String, String>> =
        properties.mapNotNull { (key, value) -> value?.let { key to it.toString() } }

    /**
     * FE.Feature(type) builds the top-level zalbeLor.Feature, not a class nested in FE.
     */
    companion object {
        /**
         * The feature event is the top-level [zalbeLor.Feature].
         */
        fun Feature(featureType: FeatureType): zalbeLor.Feature = zalbeLor.Feature(featureType)
    }

    // Session

    @Keep
    enum class LoginType {
        /**
         * Sent lowercased by the session events, as "mail" or "google", so renaming a constant
         * changes the logged value.
         */
        MAIL,
        GOOGLE,
    }

    /**
     * The screen where a log-in or sign-up started.
     */
    @Keep
    enum class LoginStartScreen(override val eventName: String) : AnalyticsEvent {
        /**
         * Only the string reaches the log as screen_name, so constants can be renamed freely but
         * the strings must stay stable.
         */
        FirstOpen("first_open"),
        TabTallerio("tab_tallerio"),
        ShopLikeList("shop_like_list"),
        ShoppingListAddItem("shopping_list_add_item"),
        TabAccount("tab_account"),
        LeafletDetail("leaflet_detail"),
        StoriesAddFavoriteButton("stories_add_favorite_button"),
        StoriesFavoriteRecommendation("stories_recommendation"),
        TabCards("tab_cards"),
    }

    /**
     * The screen where a log-out started.
     */
    @Keep
    enum class LogoutStartScreen(override val eventName: String) : AnalyticsEvent {
        /**
         * The only log-out start screen; its text matches LoginStartScreen.TabAccount.
         */
        TabAccount("tab_account"),
    }

    @Keep
    data class Login(val type: LoginType, val screenName: LoginStartScreen) : FE("login") {
        /**
         * A mail log-in from the account tab yields ("type", "mail") and ("screen_name",
         * "tab_account"); neither value can be null, so both pairs are always sent.
         */
        override fun propertyList() = properties("type" to type.name.lowercase(), "screen_name" to screenName.eventName)
    }

    @Keep
    data class SignUp(val type: LoginType, val screenName: LoginStartScreen) : FE("sign_up") {
        override fun propertyList() = properties("type" to type.name.lowercase(), "screen_name" to screenName.eventName)
    }

    @Keep
    data class Logout(val type: LoginType, val screenName: LogoutStartScreen) : FE("logout") {
        override fun propertyList() = properties("type" to type.name.lowercase(), "screen_name" to screenName.eventName)
    }

    /**
     * A single shared instance with no parameters; only the name is logged.
     */
    @Keep
    object RefreshUrid : FE("refresh_urid")

    @Keep
    data class ForcedLogout401(val endpoint: String, val authInfo: String) : FE("forced_logout_401") {
        /**
         * Both values are non-null strings, so both keys are always sent.
         */
        override fun propertyList() = properties("endpoint" to endpoint, "auth_info" to authInfo)
    }

    // Push topics and notifications

    @Keep
    data class AddSubscription(val topic: String) : FE("add_subscription") {
        /**
         * The topic text is sent unchanged.
         */
        override fun propertyList() = properties("topic" to topic)
    }

    @Keep
    data class RemoveSubscription(val topic: String) : FE("remove_subscription") {
        override fun propertyList() = properties("topic" to topic)
    }

    /**
     * No topic could be made from the time zone name.
     */
    @Keep
    data class TopicNotRegisterNull(val timeZoneName: String) : FE("topic_not_register_null") {
        /**
         * Carries the time zone name for which no topic was made.
         */
        override fun propertyList() = properties("time_zone_name" to timeZoneName)
    }

    @Keep
    data class MissingNotificationParameter(val parameter: String) : FE("missing_notification_parameter") {
        override fun propertyList() = properties("parameter" to parameter)
    }

    // Cards

    @Keep
    enum class CardIsShownEnteredFrom(override val eventName: String) : AnalyticsEvent {
        /**
         * Only the string is logged, as entered_from of CardIsShown.
         */
        TabCards("tab_cards"),
        LeafletDetail("leaflet_detail"),
        SearchResult("search_result"),
        BranchIo("branch_io"),
        Widget("widget"),
    }

    @Keep
    data class CardAdded(val shopId: ShopID?, val shopName: String?, val cardsCount: Int) : FE("card_added") {
        /**
         * A null shop id or name drops that key; cardsCount is always sent, e.g. 3 becomes "3".
         */
        override fun propertyList() =
            properties("shop_id" to shopId?.value, "shop_name" to shopName, "cards_count" to cardsCount)
    }

    @Keep
    data class CardIsShown(
        val shopId: ShopID?,
        val shopName: String?,
        val noCardsCount: Int,
        val enteredFrom: CardIsShownEnteredFrom,
    ) : FE("card_is_shown") {
        /**
         * Mirrors CardAdded, but counts with no_cards_count and adds the enum's entered_from text.
         */
        override fun propertyList() = properties(
            "shop_id" to shopId?.value,
            "shop_name" to shopName,
            "no_cards_count" to noCardsCount,
            "entered_from" to enteredFrom.eventName,
        )
    }

    // Shops

    @Keep
    enum class FollowShopLocation(override val eventName: String) : AnalyticsEvent {
        /**
         * Two strings equal those of StoryFollowPlacement, so both enums log the same text for the
         * stories placements.
         */
        ShopList("shop_list"),
        ShopDetail("shop_detail"),
        StoriesAddFavoriteButton("stories_add_favorite_button"),
        StoriesFavoriteRecommendation("stories_recommendation"),
    }

    @Keep
    enum class StoryFollowPlacement(override val eventName: String) : AnalyticsEvent {
        StoriesAddFavoriteButton("stories_add_favorite_button"),
        StoriesFavoriteRecommendation("stories_recommendation"),
    }

    @Keep
    data class FollowShop(
        val shopId: ShopID,
        val shopName: String,
        val isNew: Boolean,
        val location: FollowShopLocation,
    ) : FE("follow_shop") {
        /**
         * isNew is sent as "true" or "false" through toString.
         */
        override fun propertyList() = properties(
            "shop_id" to shopId.value,
            "shop_name" to shopName,
            "is_new" to isNew,
            "location" to location.eventName,
        )
    }

    @Keep
    data class UnfollowShop(val shopId: ShopID, val shopName: String, val location: FollowShopLocation) : FE("unfollow_shop") {
        /**
         * All three values are non-null, so every key is always sent.
         */
        override fun propertyList() =
            properties("shop_id" to shopId.value, "shop_name" to shopName, "location" to location.eventName)
    }

    @Keep
    data class StoryShopFollow(
        val shopId: ShopID,
        val originalShopId: ShopOriginalID?,
        val placement: StoryFollowPlacement,
        val isNew: Boolean,
    ) : FE("story_shop_follow") {
        /**
         * A missing original shop id drops original_shop_id; the other three keys are always
         * present.
         */
        override fun propertyList() = properties(
            "shop_id" to shopId.value,
            "original_shop_id" to originalShopId?.value,
            "placement" to placement.eventName,
            "is_new" to isNew,
        )
    }

    @Keep
    data class StoryShopRecommendationView(val shopId: ShopID, val originalShopId: ShopOriginalID?) :
        FE("story_shop_recommendation_view") {
        /**
         * shop_id is always sent; original_shop_id only when known.
         */
        override fun propertyList() = properties("shop_id" to shopId.value, "original_shop_id" to originalShopId?.value)
    }

    @Keep
    data class PartnershipPageOpened(val countryId: CountryID) : FE("partnership_page_opened") {
        override fun propertyList() = properties("country_id" to countryId.value)
    }

    // Stories

    @Keep
    data class StoryLeafletViewed(val shopId: ShopID, val leafletId: LeafletID) : FE("story_leaflet_viewed") {
        /**
         * Both ids are non-null, so both keys are always sent.
         */
        override fun propertyList() = properties("shop_id" to shopId.value, "leaflet_id" to leafletId.value)
    }

    @Keep
    data class StoriesViewed(val count: Int, val durationMs: Long) : FE("stories_viewed") {
        /**
         * Both numbers are sent as text: 12 stories over 12500 ms give "12" and "12500".
         */
        override fun propertyList() = properties("count" to count, "duration_ms" to durationMs)
    }

    // Search

    @Keep
    enum class SearchSource(override val eventName: String) : AnalyticsEvent {
        /**
         * The eventName text is the source value of RecordSearchedWord.
         */
        SearchResult("search_result"),
        Suggested("suggested"),
    }

    /**
     * Another spelling of [SearchSource] that some callers use.
     */
    @Keep
    enum class Source(override val eventName: String) : AnalyticsEvent {
        /**
         * Its one constant has the same text as SearchSource.SearchResult, so either enum logs the
         * same source.
         */
        SearchResult("search_result"),
    }

    @Keep
    data class RecordSearchedWord(val query: String?, val source: AnalyticsEvent) : FE("record_searched_word") {
        /**
         * source takes any AnalyticsEvent and sends its eventName; a null query drops the query
         * key.
         */
        override fun propertyList() = properties("query" to query, "source" to source.eventName)
    }

    // Leaflet detail

    @Keep
    enum class Action {
        SHOW,
        CLICK,
    }

    /**
     * A link layer over a leaflet page, shown or clicked.
     */
    @Keep
    data class LeafletLayer(val action: Action, val info: AnalyticsInfo) : FE("leaflet_layer") {
        /**
         * action is lowercased to "show" or "click". Every other value goes through toString, and
         * any that is null is left out.
         */
        override fun propertyList() = properties(
            "action" to action.name.lowercase(),
            "title" to info.title,
            "link" to info.link,
            "shop_id" to info.shopId?.value,
            "leaflet_id" to info.leafletId.value,
            "original_id" to info.originalId,
            "shop_original_id" to info.shopOriginalId,
            "is_affiliate" to info.isAffiliate,
        )

        companion object {
            // Builds the same event as the constructor.
            fun create(action: Action, info: AnalyticsInfo) = LeafletLayer(action, info)
        }
    }

    @Keep
    data class InteractiveLeafletProductClicked(
        val url: String,
        val shopId: ShopID?,
        val leafletId: LeafletID,
        val originalLeafletId: Int,
        val productOrder: Int,
        val layoutType: LayoutType,
        val shopOriginalId: ShopOriginalID?,
        val isAffiliate: Boolean,
    ) : FE("interactive_leaflet_product_clicked") {
        /**
         * layout_type is the enum constant's name as declared, not lowercased like action and
         * status in other events.
         */
        override fun propertyList() = properties(
            "url" to url,
            "shop_id" to shopId?.value,
            "leaflet_id" to leafletId.value,
            "original_leaflet_id" to originalLeafletId,
            "product_order" to productOrder,
            "layout_type" to layoutType.name,
            "shop_original_id" to shopOriginalId?.value,
            "is_affiliate" to isAffiliate,
        )
    }

    @Keep
    data class InteractiveLeafletProductShowed(val product: Product) : FE("interactive_leaflet_product_showed") {
        /**
         * All values come from the product; its nullable ids and layout type drop their keys when
         * null.
         */
        override fun propertyList() = properties(
            "name" to product.name,
            "url" to product.url,
            "shop_id" to product.shopId?.value,
            "leaflet_id" to product.leafletId?.value,
            "original_leaflet_id" to product.originLeafletID,
            "product_order" to product.productOrder.value,
            "layout_type" to product.layoutType?.name,
            "shop_original_id" to product.originShopID?.value,
            "is_affiliate" to product.isAffiliate,
        )

        companion object {
            // Builds the same event as the constructor.
            fun create(product: Product) = InteractiveLeafletProductShowed(product)
        }
    }

    @Keep
    data class ShareButtonClick(val shopId: ShopID?, val shopName: String?) : FE("share_button_click") {
        /**
         * A null shop id or name drops that key.
         */
        override fun propertyList() = properties("shop_id" to shopId?.value, "shop_name" to shopName)
    }

    @Keep
    data class ZoomButtonClick(val shopId: ShopID?, val shopName: String?) : FE("zoom_button_click") {
        /**
         * Same parameters as ShareButtonClick, under its own event name.
         */
        override fun propertyList() = properties("shop_id" to shopId?.value, "shop_name" to shopName)
    }

    @Keep
    data class PopupSecretLeafletShow(val url: String, val salesMethod: String) : FE("popup_secret_leaflet_show") {
        /**
         * Both strings are non-null, so both keys are always sent.
         */
        override fun propertyList() = properties("url" to url, "sales_method" to salesMethod)
    }

    @Keep
    data class PopupSecretLeafletClick(val url: String) : FE("popup_secret_leaflet_click") {
        override fun propertyList() = properties("url" to url)
    }

    /**
     * A one-page bonus deal became the active page in a leaflet.
     */
    @Keep
    data class PromoLeafletShowFromDeal(val deal: app.core.LeafletDeal) : FE("promo_leaflet_show_from_deal") {
        /**
         * leaflet_id comes from brochureId. The other deal fields are turned to text by toString,
         * and each is left out when null.
         */
        override fun propertyList() = properties(
            "leaflet_id" to deal.brochureId.value,
            "original_id" to deal.brochureOriginalId,
            "shop_id" to deal.shopId,
            "shop_name" to deal.shopName,
            "category_id" to deal.categoryId,
            "sales_method" to deal.salesMethod,
        )
    }

    /** A promo item of a leaflet list was shown. */
    @Keep
    data class PromoLeafletShow(val promo: core.model.LeafletThumbnail.Promo) : FE("promo_leaflet_show") {
        /**
         * Sends the promo's name and advertiser; a null one is dropped.
         */
        override fun propertyList() = properties("name" to promo.name, "advertiser" to promo.advertiser)
    }

    /** A promo item of a leaflet list was tapped. */
    @Keep
    data class PromoLeafletClick(val promo: core.model.LeafletThumbnail.Promo) : FE("promo_leaflet_click") {
        /**
         * The link is taken from frontSef and sent as url.
         */
        override fun propertyList() = properties("name" to promo.name, "advertiser" to promo.advertiser, "url" to promo.frontSef)
    }

    /**
     * A plain class without properties. Equality is not overridden, so two instances are never
     * equal, and each sends only its name.
     */
    @Keep
    class PremiumPromoShow : FE("premium_promo_show")

    @Keep
    class PremiumPromoAccept : FE("premium_promo_accept")

    @Keep
    class PremiumPromoClose : FE("premium_promo_close")

    // Ads

    @Keep
    enum class InterstitialStatus {
        /**
         * Sent lowercased, as "success" or "error".
         */
        SUCCESS,
        ERROR,
    }

    /**
     * An interstitial was shown, or failed to show with [error], over the activity named [screen].
     */
    @Keep
    data class InterstitialStatusShown(val status: InterstitialStatus, val error: String?, val screen: String) :
        FE("interstitial_status_shown") {
        /**
         * A null error drops the error key, so a success logs only status and screen.
         */
        override fun propertyList() =
            properties("status" to status.name.lowercase(), "error" to error, "screen" to screen)
    }

    @Keep
    data class InterstitialShown(val screen: String) : FE("interstitial_shown") {
        /**
         * The screen text is sent as given.
         */
        override fun propertyList() = properties("screen" to screen)
    }

    // Shopping list

    @Keep
    data class ShoppingListAddItem(val title: String?) : FE("shopping_list_add_item") {
        /**
         * A null title leaves the event with no parameters.
         */
        override fun propertyList() = properties("title" to title)
    }

    @Keep
    data class ShoppingListCheckItem(val title: String) : FE("shopping_list_check_item") {
        /**
         * The title is non-null, so it is always sent.
         */
        override fun propertyList() = properties("title" to title)
    }

    @Keep
    data class ShoppingListUncheckItem(val title: String) : FE("shopping_list_uncheck_item") {
        override fun propertyList() = properties("title" to title)
    }

    // Images

    @Keep
    data class GlideErrorEvent(val error: GlideException, val model: Any?) : FE("glide_error_event") {
        /**
         * error is the exception's message and is dropped when null. model is sent through
         * toString, e.g. the URL that failed to load.
         */
        override fun propertyList() = properties("error" to error.message, "model" to model)
    }

    @Keep
    data class ImageLoadingFailed(val imageUrl: String) : FE("image_loading_failed") {
        /**
         * The URL is sent as is.
         */
        override fun propertyList() = properties("image_url" to imageUrl)
    }
}
