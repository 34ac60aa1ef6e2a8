/*
 * Holds the whole app's state in one immutable data class, so a change means building a new
 * instance with copy() rather than changing fields in place. Most fields backed by a request are a
 * nullable TypedBase<ErrorWithMsg, T>, and null is their default before any value is set. Results
 * that depend on a query are kept in maps keyed by their filter, country, id or search id, so
 * results for different keys are stored side by side instead of replacing each other. Since every
 * parameter has a default, AppState() alone builds a complete starting state.
 */
package core

import androidx.annotation.Keep
import androidx.compose.material.ModalBottomSheetValue

import app.actions.DealsIds
import app.actions.Story
import app.atom.Content
import app.atom.ErrorWithMsg
import app.atom.TypedBase
import app.atom.UserSession
import app.core.CityListGeo
import app.core.LeafletDeal
import app.core.LocationData
import app.core.TrackData
import app.tallerio.Event as LeafletEvent
import com.android.billingclient.api.ProductDetails as MessageItem
import app.shops.ShopLike
import app.stories.StoriesItem

import billing.PurchaseCore
import billing.PurchaseToken

import com.seldavel.tallerio.EventTallerioFilter
import com.seldavel.tallerio.TallerioFilter

import core.card.CardForm
import core.card.CardList
import core.check_email.CheckEmailResponse
import core.debug.DebugData
import core.model.Card
import core.model.ClickableLayer
import core.model.CountryID
import core.model.FavoriteProduct
import core.model.LeafletDetail
import core.model.LeafletID
import core.model.LeafletThumbnail
import core.model.Link
import core.model.LocalityID
import core.model.Shop
import core.model.ShopDetail
import core.model.ShopFavorite
import core.model.ShopID
import core.shops.ShopDetailFilter
import core.shops.ShoppingList
import core.shops.ShoppingListItem
import core.shops.ShopsFilter
import core.shops.SignUpSubscriptionResponse

import ui.BottomBarNav

@Keep
data class AppState(
    val lastEvent: UserSession? = null,

    val offeristaClientName: String = "",
    val maid: String = "0",
    val uuid: String = "",

    val user: TypedBase<ErrorWithMsg, User>? = null,
    val offeristaTrackings: Map<String, TrackData> = emptyMap(),
    val offeristaSyncState: TypedBase<ErrorWithMsg, Unit>? = null,

    val ipLocation: LocationData? = null,
    val userTrackerIds: String = "0",

    val deviceLocation: LocationData? = null,

    val cityIdUpdatedWithLocation: Boolean = false,

    val adsFailed: Boolean = false,
    val interstitialAdsTimeShown: Long = 0L,
    val session: SessionState = SessionState.Unlogged,

    val registeredEvent: RegisteredEvent? = null,

    val checkEmail: TypedBase<ErrorWithMsg, CheckEmailResponse>? = null,
    val userUpdateData: TypedBase<ErrorWithMsg, UserUpdateData>? = null,

    val verifyAccount: TypedBase<ErrorWithMsg, Any>? = Content(false),

    val notifications: NotificationsS = NotificationsS(),
    val pushNotTopicSubscription: String? = null,

    val subscribeNotification: TypedBase<ErrorWithMsg, Unit>? = null,

    val loginState: TypedBase<ErrorWithMsg, Session>? = null,
    val registration: TypedBase<ErrorWithMsg, RegistrationResponse>? = null,

    val logoutState: TypedBase<ErrorWithMsg, LogoutState>? = null,

    val passwordRestarted: TypedBase<ErrorWithMsg, PasswordResetRespond>? = null,
    val passwordChange: TypedBase<ErrorWithMsg, Unit>? = null,

    val countryID: CountryID = CountryID(),
    val previousCountryID: CountryID = CountryID(),
    val localityID: LocalityID = LocalityID(""),

    val currentCity: CityID? = null,

    val selectedBranchId: BranchID? = null,

    val leafletDetails: Map<LeafletID, TypedBase<ErrorWithMsg, LeafletDetail>> = emptyMap(),
    val leafletDeals: TypedBase<ErrorWithMsg, List<LeafletDeal>>? = null,
    val leafletIds: DealsIds? = null,
    val leafletClickableLayer: Map<AreaID, TypedBase<ErrorWithMsg, ClickableLayer>> = emptyMap(),
    val similarTallerio: Map<TallerioFilter, TypedBase<ErrorWithMsg, List<LeafletThumbnail>>> = emptyMap(),
    val leafletBottomSheetDialog: Pair<Link?, ModalBottomSheetValue> = Pair(null, ModalBottomSheetValue.Hidden),
    val tallerio: Map<TallerioFilter, TypedBase<ErrorWithMsg, List<LeafletThumbnail>>> = emptyMap(),
    val eventTallerio: Map<EventTallerioFilter, TypedBase<ErrorWithMsg, LeafletEvent>> = emptyMap(),

    val branches: Map<BranchesFilter, TypedBase<ErrorWithMsg, List<BranchM>>> = emptyMap(),
    val branchDetail: Map<BranchesDetailFilter, TypedBase<ErrorWithMsg, BranchDetail>> = emptyMap(),

    val tallerioPage: Long = 0L,
    val favoriteTallerio: Map<TallerioFilter, TypedBase<ErrorWithMsg, List<LeafletThumbnail>>> = emptyMap(),

    val shops: Map<ShopsFilter, TypedBase<ErrorWithMsg, List<Shop>>> = emptyMap(),
    val favouriteShops: Map<ShopID, ShopFavorite> = emptyMap(),
    val shopsAfterRegistration: TypedBase<ErrorWithMsg, List<Shop>>? = null,

    val signUpSubscriptionData: TypedBase<ErrorWithMsg, SignUpSubscriptionResponse>? = null,

    val shopsSimilar: TypedBase<ErrorWithMsg, List<Shop>>? = null,
    val shopLikedInteraction: ShopLike? = null,

    val shopDetails: Map<ShopDetailFilter, TypedBase<ErrorWithMsg, ShopDetail>> = emptyMap(),
    val categories: TypedBase<ErrorWithMsg, Categories>? = null,

    val search: Map<SearchId, TypedBase<ErrorWithMsg, SearchResult>> = emptyMap(),

    val general: Map<CountryID, TypedBase<ErrorWithMsg, General>> = emptyMap(),

    val searchOcr: Map<SearchId, TypedBase<ErrorWithMsg, SearchOcrResult>> = emptyMap(),

    val bottomBarNav: BottomBarNav = BottomBarNav(Tab.HOME),
    val sessionCounter: SessionRunCounter = SessionRunCounter(),

    val cityList: Map<CountryID, TypedBase<ErrorWithMsg, CityList>> = emptyMap(),
    val cityListGeo: Map<CountryID, TypedBase<ErrorWithMsg, CityListGeo>> = emptyMap(),
    val cardList: TypedBase<ErrorWithMsg, CardList>? = null,
    val card: Card? = null,
    val localCards: CardList = CardList(),

    val cardDeletedResponse: TypedBase<ErrorWithMsg, CardList>? = null,

    val cardForm: CardForm? = null,

    val isInternet: Boolean = true,
    val searchHistory: Map<CountryID, SearchHistory> = emptyMap(),
    val branchIoParam: BranchParams? = null,
    val storiesHistoryRestartedInSession: Boolean = false,
    val storiesShop: StoriesItem? = null,
    val storiesHistory: Set<LeafletID> = emptySet(),

    val stories: TypedBase<ErrorWithMsg, List<Story>>? = null,

    // premium
    val subscription: TypedBase<ErrorWithMsg, Subscription>? = null,

    val cancelPremium: TypedBase<ErrorWithMsg, PremiumResult>? = null,
    val skuSubsProducts: Map<String, MessageItem> = emptyMap(),
    val skuInAppProducts: Map<String, MessageItem> = emptyMap(),
    val purchases: Map<PurchaseToken, PurchaseCore> = emptyMap(),

    // shop list
    val shoppingListSyncStatus: TypedBase<ErrorWithMsg, Unit>? = Content(Unit),

    // Offline version of ShoppingList
    val localShoppingList: ShoppingList = ShoppingList(),

    // form
    val formShoppingListItem: ShoppingListItem? = null,
    val locationPickedDuringOnboarding: Boolean = true,

    val debugData: DebugData = DebugData(),

    val favoriteProductsList: TypedBase<ErrorWithMsg, List<FavoriteProduct>>? = null,
    val promoProductsList: TypedBase<ErrorWithMsg, List<FavoriteProduct>>? = null,
    val showNewBadgeProductsList: Boolean = true,

    val wasShownWizard: Boolean = false,
    val wizardTrackingName: String? = null,

    val showPremiumExpiredDialog: Boolean = false,
) { companion object }
