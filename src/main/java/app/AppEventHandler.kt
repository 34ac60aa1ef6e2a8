/*
 * Routes one incoming event to the code that acts on it, picking the branch by the event's runtime
 * type. Many branches change the shared AppGlobals.appStore directly with a reducer through update
 * or updateUnconditionally. Others call cachedLoad with a lens onto one AppState slice, an
 * optional key, a stripLifetime and an onComplete loader. The rest hand the store and the HTTP
 * client read at the top of handle() to feature-specific handlers. Some branches also build
 * follow-up events, such as Firebase user-property updates, RemovePurchase and PutPremium, and
 * pass them to AppGlobals.checkNotFull after their own store update.
 */
package app

import app.actions.UpdateBottomBarAction
import app.atom.UserSession as AppEvent
import app.atom.JsonBuilder2
import app.atom.cachedLoad
import app.atom.timedValueOrNull
import app.atom.update
import app.atom.updateUnconditionally
import app.core.FirebaseUserPropE
import app.core.LeafletDealsE
import app.core.OfferistaE
import app.core.SetCityGeoE
import app.core.StoriesE
import app.core.TrackerE
import app.core.dispatchEvent
import app.core.handleEvent
import app.core.handleOfferistaEvent
import app.core.handleDealsEffect
import app.core.loadCityListGeo
import app.events.AppGlobals
import app.purchase.PurchaseAction
import app.purchase.PurchaseUtils
import app.purchase.PurchaseUtils.mapByPurchaseToken
import app.purchase.RemovePurchaseAction
import app.purchase.UpdateAction
import app.purchase.UpdatePurchasesAction
import app.purchase.UpdateSkuAction
import app.purchase.UpdateSkuProductsAction
import app.shops.ShopsApi
import app.ui.helpers.ignoreAction
import helpers.logValue
import checkemail.CheckEmailResetReducer
import billing.PurchaseCore
import billing.PurchaseToken
import com.android.billingclient.api.Purchase
import com.seldavel.tallerio.EventLeafletE
import com.seldavel.tallerio.LeafletE
import com.seldavel.tallerio.LeafletPageUpdateAction
import com.seldavel.tallerio.LeafletPageUpdateE
import com.seldavel.tallerio.handleLeafletEvent
import com.seldavel.tallerio.refreshEventTallerio
import com.google.firebase.analytics.FirebaseAnalytics
import core.AppState
import core.BranchIoE
import core.BranchesDetailE
import core.BranchesE
import core.CategoriesE
import core.CategoryFetcher
import core.ClearBranchIdReducer
import core.ClearRouteReducer
import core.ClickableLayerLoadStarted
import core.CloseLeafletDetailSheet
import core.DebugStateE
import core.FavoriteLeafletE
import core.FirebaseE
import core.IncrementSessionCount
import core.InternetE
import core.InternetUpdateReducer
import core.LIMIT
import core.LeafletDetailE
import core.LeafletDetailLoadContinuation
import core.LeafletDetailSimilarLoader
import core.LeafletDetailStarted
import core.TallerioSimilarE
import core.loadBonusLeafletDetailContinuation
import core.reloadClickableLayer
import core.LocalityCityReducer
import core.LocalityCountryReducer
import core.LocalityE
import core.LocalityIdReducer
import core.LocalityPreviousCountryReducer
import core.LocationSheetShownAction
import core.LogLocationForCityShown
import core.LogLocationPermissionSheetShown
import core.LogLocationSystemPermissionAsked
import core.sendLog
import core.LoggerE
import core.NotificationE
import core.OnboardingE
import core.OnboardingIdleReducer
import core.OnboardingWasShownReducer
import core.PremiumE
import core.RatingDialogShownAction
import core.ResetCityShownCounter
import core.ResetLocationAskedCounter
import core.ResetLocationCounters
import core.ResetLocationPermissionsDebug
import core.ResetRatingCounter
import core.SearchE
import core.SearchHistoryE
import core.SearchHistoryUpdater
import core.SessionCounterE
import core.SessionE
import core.SetBranchE
import core.SetBranchReducer
import core.SetCityE
import core.SetRouteParamsReducer
import core.ShopIdCallbacks
import core.Subscription
import core.SyncTopicAfterLogin
import core.UpdateBottomBarE
import core.UpdateBranchDetailStateContinuation
import core.UpdateBranchesFilterStep
import core.UpdateBranchesStep
import core.UpdateEnvironmentEndpointReducer
import core.UserE
import core.card.CardE
import core.card.FavoriteProducts
import core.card.handleCardEvent
import core.card.handleFavoriteProductsAction
import core.change_password.ChangePasswordE
import core.changePassword
import core.check_email.CheckEmailE
import core.check_email2.CheckEmailApi
import core.handleNotification
import core.handlePremiumEvent
import core.handleSearchEvent
import core.handleSessionEvent
import core.handleSetCity
import core.handleUserEvent
import core.updateFavoriteLeafletState
import core.onboarding.AfterRegistrationE
import core.shops.ShopDetailE
import core.shops.loadShopDetail
import core.shops.updateShopLike
import core.shops.ShopLikeE
import core.shops.ShopsAfterRegE
import core.shops.ShopsE
import core.shops.handleAction
import core.shops.ShoppingListE
import core.shops.handleShoppingListEvent
import json.builder.RequestHeaders
import optics.bindValue
import optics.keylessLens
import optics.leafletDetailProperty
import optics.lens
import password.ChangePasswordReset
import products.ProductSkus
import registration.ShopPickerDialogSeenReducer
import remoteConfig.RemoteConfig
import timber.log.Timber

/**
 * Wraps exactly one event given at construction, and handle() acts only on that event. Because
 * event is a val declared in this module, the is-checks in the when smart-cast it inside each
 * branch. The LongMethod suppression is for the single large dispatch in handle().
 */
@Suppress("LongMethod")
internal class AppEventHandler(val event: AppEvent) {
    /**
     * handle() must be called from a coroutine because it suspends. It runs one branch of the when
     * for the event's runtime type and returns when that branch returns.
     */
    suspend fun handle() {
        // The store is read from AppGlobals on every call, so every branch and every loader built
        // below works on this same instance.
        val store = AppGlobals.appStore
        // The client is read once here, so all calls made while handling this event use the same
        // client value.
        val http = AppGlobals.httpClient.value
        val branchLimit = LIMIT
        // Logging happens before dispatch, so every event is logged with the "MSG" tag, including
        // one that reaches the else branch and throws.
        logValue(event, "MSG")
        // Kotlin tests the branches top to bottom and takes the first match. If an event type
        // implemented two of these interfaces, only the earlier branch would run. Any type matched
        // by no branch reaches else, where error() throws IllegalStateException.
        when (event) {
                is LeafletE -> {
                    // Leaflet events are handed on whole, together with the store and the client.
                    handleLeafletEvent(store, http, event)
                }

                is EventLeafletE -> {
                    // The inner when has a single case, so the only EventLeafletE handled here is
                    // LoadTallerio, whose filter goes straight to the refresh.
                    when (event) {
                        is EventLeafletE.LoadTallerio -> {
                            refreshEventTallerio(store, http, event.filter)
                        }
                    }
                }

                is LeafletPageUpdateE -> {
                    // The page event is wrapped in LeafletPageUpdateAction and applied through
                    // update, not updateUnconditionally.
                    when (event) {
                        is LeafletPageUpdateE.Page -> {
                            store.update(
                                LeafletPageUpdateAction(event)
                            )
                        }
                    }
                }

                is FavoriteLeafletE -> {
                    // Favorite-leaflet changes are delegated along with the client, so this helper
                    // can reach the network as well as the store.
                    updateFavoriteLeafletState(store, http, event)
                }

                is ShopsE -> {
                    // Shop events go to the store's handleAction extension, which receives the
                    // client.
                    store.handleAction(http, event)
                }

                is ShopsAfterRegE -> {
                    // Shops after registration are loaded through ShopsApi, which is given the
                    // event as is.
                    ShopsApi.loadShopsAfterRegistration(store, http, event)
                }

                is CategoriesE -> {
                    // CategoriesLoad is matched by type, while CategoriesRefresh has no is and is
                    // matched by equality as an object. Both run the same refreshCategories call.
                    when (event) {
                        is CategoriesE.CategoriesLoad,
                        CategoriesE.CategoriesRefresh
                        -> CategoryFetcher.refreshCategories(store, http)
                    }
                }

                is SearchE -> {
                    // Search events are delegated to the store's handleSearchEvent extension.
                    store.handleSearchEvent(http, event)
                }

                is ChangePasswordE -> {
                    when (event) {
                        is ChangePasswordE.Send -> {
                            // keylessLens binds the single passwordChange slot with no key, so
                            // each Send writes to the same place. stripLifetime is null. The
                            // onComplete lambda calls changePassword with the event's old and new
                            // passwords.
                            store.cachedLoad(
                                binding = keylessLens(
                                    { state: AppState -> state.passwordChange },
                                    { state: AppState, value -> state.copy(passwordChange = value) }
                                ),
                                stripLifetime = null,
                                onComplete = { changePassword(http, event.oldPassword, event.newPassword) },
                            )
                        }

                        is ChangePasswordE.ResetState -> {
                            // ResetState applies ChangePasswordReset directly, without any
                            // loading.
                            store.update(ChangePasswordReset)
                        }
                    }
                }

                is ShopDetailE -> {
                    when (event) {
                        is ShopDetailE.LoadShop -> {
                            // Only LoadShop is handled, and its shopFilter is passed on as
                            // shopDetailFilter.
                            loadShopDetail(
                                stateAtom = store,
                                httpClient = http,
                                shopDetailFilter = event.shopFilter,
                            )
                        }
                    }
                }

                is SessionE -> {
                    // Session events go to the store's handleSessionEvent with the client.
                    store.handleSessionEvent(http, event)
                }

                is ShopLikeE -> {
                    // Like and unlike are delegated to updateShopLike with the whole event.
                    updateShopLike(store, http, event)
                }

                is LeafletDetailE -> {
                    when (event) {
                        is LeafletDetailE.Load -> {
                            // LeafletDetailStarted is applied before cachedLoad, so the state
                            // already shows the load as started before the loader runs.
                            store.update(LeafletDetailStarted)
                            // The result is stored under event.id inside the leafletDetailProperty
                            // map, with no stripLifetime. The continuation receives the store
                            // itself rather than a snapshot of its value.
                            store.cachedLoad(
                                binding = bindValue(
                                    property = leafletDetailProperty(),
                                    key = event.id
                                ),
                                stripLifetime = null,
                                onComplete = { LeafletDetailLoadContinuation(
                                    scope = http,
                                    action = event,
                                    appState = store
                                ) }
                            )
                        }

                        is LeafletDetailE.LoadForBonus -> {
                            // This writes to the same leafletDetailProperty entry keyed by
                            // event.id as Load, but passes stripLifetime 5 * 60 * 1000 = 300000
                            // instead of null. Unlike Load, it applies no LeafletDetailStarted
                            // first.
                            store.cachedLoad(
                                binding = bindValue(
                                    property = leafletDetailProperty(),
                                    key = event.id
                                ),
                                stripLifetime = 5 * 60 * 1000L,
                                onComplete = { loadBonusLeafletDetailContinuation(
                                    okClient = http,
                                    event = event,
                                    stateStore = store
                                ) }
                            )
                        }

                        is LeafletDetailE.LoadClickableLayer -> {
                            // The started reducer runs before the cache check below, so it is
                            // applied even when no load follows.
                            store.update(ClickableLayerLoadStarted(event))
                            val id = event.id
                            // The cache key is the link's areaID, not the leaflet id. The leaflet
                            // id is used only as an argument to the loader.
                            val areaID = event.link.areaID

                            // A missing map entry gives null from the lookup, and the safe call
                            // keeps cachedValue null in that case. So both "no entry" and "entry
                            // without an image" lead to a load.
                            val cachedValue = store.value.leafletClickableLayer[areaID].timedValueOrNull()
                            // load only when no image is cached for this area yet
                            if (cachedValue?.image == null) {
                                // onComplete here receives the result of calling
                                // reloadClickableLayer, not a lambda. That call is made while the
                                // arguments are evaluated, before cachedLoad itself runs. Entries
                                // are keyed by areaID with stripLifetime 60_000.
                                store.cachedLoad(
                                    binding = bindValue(
                                        property = lens(
                                            { state: AppState -> state.leafletClickableLayer },
                                            { state: AppState, value -> state.copy(leafletClickableLayer = value) }
                                        ),
                                        key = areaID
                                    ),
                                    stripLifetime = 60_000L,
                                    onComplete = reloadClickableLayer(
                                        scope = http,
                                        leafletId = id,
                                        layer = areaID,
                                        stateHolder = store
                                    )
                                )
                            }
                        }

                        is LeafletDetailE.CloseLeafletDetailBottomSheetDialog -> {
                            // Closing the detail sheet is a plain reducer with no event data.
                            store.update(CloseLeafletDetailSheet)
                        }
                    }
                }

                is LeafletDealsE -> {
                    // Deals effects are delegated with the store, the client and the event.
                    handleDealsEffect(store, http, event)
                }

                is TallerioSimilarE -> {
                    when (event) {
                        is TallerioSimilarE.Load -> {
                            // Results are keyed by event.filter in similarTallerio with
                            // stripLifetime 60 * 60 * 1000 = 3600000. The trailing () invokes the
                            // freshly built LeafletDetailSimilarLoader, so the loader object is
                            // itself callable.
                            store.cachedLoad(
                                binding = bindValue(
                                    property = lens(
                                        { state: AppState -> state.similarTallerio },
                                        { state: AppState, value -> state.copy(similarTallerio = value) }
                                    ),
                                    key = event.filter
                                ),
                                stripLifetime = 60 * 60 * 1000L,
                                onComplete = { LeafletDetailSimilarLoader(store, event, http)() }
                            )
                        }
                    }
                }

                is NotificationE -> {
                    // Notification events are delegated whole.
                    handleNotification(store, http, event)
                }

                is OfferistaE -> {
                    // Offerista events are delegated whole.
                    handleOfferistaEvent(store, http, event)
                }

                is LocalityE -> {
                    when (event) {
                        is LocalityE.SetLocalityID -> {
                            // Each Locality case applies its own reducer built from the event.
                            // Only the country and city cases also emit analytics events.
                            store.update(LocalityIdReducer(event))
                        }

                        is LocalityE.SetCountryID -> {
                            // The store is updated before the user-property event is built, so the
                            // reducer runs first.
                            store.update(LocalityCountryReducer(event))
                            // The SetKimCountry branch further down sets kim_country and also
                            // clears kim_city.
                            val kimCountry = FirebaseUserPropE.SetKimCountry(event.countryId)
                            AppGlobals.checkNotFull(kimCountry)
                        }

                        is LocalityE.SetCityID -> {
                            store.update(LocalityCityReducer(event))
                            // city is nullable. When it is null no SetKimCity is produced, so
                            // kim_city keeps its last value, which is cleared if a country change
                            // came before.
                            val kimCity = event.city?.let { FirebaseUserPropE.SetKimCity(it) }
                            kimCity?.let {
                                AppGlobals.checkNotFull(it)
                            }
                        }

                        is LocalityE.SetPreviousCountryID -> {
                            // The previous country is only stored. No analytics event is sent for
                            // it.
                            store.update(LocalityPreviousCountryReducer(event))
                        }
                    }
                }

                is UpdateBottomBarE -> {
                    // The bottom-bar event is wrapped in UpdateBottomBarAction and applied through
                    // update.
                    store.update(UpdateBottomBarAction(event))
                }

                is SessionCounterE -> {
                    // Every SessionCounterE case writes through updateUnconditionally.
                    when (event) {
                        is SessionCounterE.IncrementNumberOfSession -> {
                            store.updateUnconditionally(IncrementSessionCount)
                        }

                        is SessionCounterE.RatingDialogShown -> {
                            // This and the next three cases pass a Log or marker action to
                            // ignoreAction, then apply the counter reducer. Only the reducer
                            // passed to updateUnconditionally goes to the store.
                            ignoreAction(RatingDialogShownAction)
                            store.updateUnconditionally(ResetRatingCounter)
                        }

                        is SessionCounterE.LocationPermissionBottomSheetDialogShown -> {
                            ignoreAction(LogLocationPermissionSheetShown)
                            store.updateUnconditionally(LocationSheetShownAction)
                        }

                        is SessionCounterE.LocationSystemPermissionAsked -> {
                            ignoreAction(LogLocationSystemPermissionAsked)
                            store.updateUnconditionally(ResetLocationAskedCounter)
                        }

                        is SessionCounterE.LocationForCityShown -> {
                            ignoreAction(LogLocationForCityShown)
                            store.updateUnconditionally(ResetCityShownCounter)
                        }

                        // This case and the next have no is, so they match singleton objects by
                        // equality.
                        SessionCounterE.DebugResetLocationPermissions -> {
                            ignoreAction(ResetLocationPermissionsDebug)
                            store.updateUnconditionally(ResetLocationCounters)
                        }

                        // Finishing the topic sync after login only records the
                        // SyncTopicAfterLogin reducer.
                        SessionCounterE.SyncTopicAfterLoginFinished -> {
                            store.updateUnconditionally(SyncTopicAfterLogin)
                        }
                    }
                }

                is SetCityE -> {
                    // City selection is delegated to handleSetCity with the client.
                    handleSetCity(store, http, event)
                }

                is SetCityGeoE -> {
                    when (event) {
                        is SetCityGeoE.Load -> {
                            // The device location is read once from the current state. When it is
                            // null the event ends here: nothing is loaded and nothing is recorded.
                            val deviceLocation = store.value.deviceLocation
                            if (deviceLocation != null) {
                                // The cache key falls back to the store's country, so an event
                                // with countryID null uses store.value.countryID. The key is the
                                // country while the loader receives the location, so two locations
                                // in the same country share one cached entry.
                                val countryID = event.countryID ?: store.value.countryID
                                // stripLifetime is 2 * 60 * 60 * 1000 = 7200000, the longest value
                                // passed in this handler.
                                store.cachedLoad(
                                    binding = bindValue(
                                        property = lens(
                                            { state: AppState -> state.cityListGeo },
                                            { state: AppState, value -> state.copy(cityListGeo = value) }
                                        ),
                                        key = countryID
                                    ),
                                    stripLifetime = 2 * 60 * 60 * 1000L,
                                    onComplete = { loadCityListGeo(
                                        client = http,
                                        data = deviceLocation,
                                    ) }
                                )
                            }
                        }
                    }
                }

                is StoriesE -> {
                    // Stories events go to the store's handleEvent extension.
                    store.handleEvent(http, event)
                }

                is BranchesE -> {
                    when (event) {
                        is BranchesE.LoadTallerio -> {
                            // LoadTallerio and RefreshTallerio write the same branches slot under
                            // event.filter. Load passes 3600000 as stripLifetime and uses
                            // UpdateBranchesStep, while Refresh passes null and uses
                            // UpdateBranchesFilterStep.
                            store.cachedLoad(
                                binding = bindValue(
                                    property = lens(
                                        { state: AppState -> state.branches },
                                        { state: AppState, value -> state.copy(branches = value) }
                                    ),
                                    key = event.filter
                                ),
                                stripLifetime = 60 * 60 * 1000L,
                                onComplete = { UpdateBranchesStep(http, event)() },
                            )
                        }

                        is BranchesE.RefreshTallerio -> {
                            // This writes the same slot and key as LoadTallerio, with
                            // stripLifetime null and a different step object.
                            store.cachedLoad(
                                binding = bindValue(
                                    property = lens(
                                        { state: AppState -> state.branches },
                                        { state: AppState, value -> state.copy(branches = value) }
                                    ),
                                    key = event.filter
                                ),
                                stripLifetime = null,
                                onComplete = { UpdateBranchesFilterStep(http, event)() },
                            )
                        }
                    }
                }

                is UserE -> {
                    // User events are delegated to handleUserEvent.
                    handleUserEvent(store, http, event)
                }

                is BranchesDetailE -> {
                    when (event) {
                        is BranchesDetailE.Load -> {
                            // Branch details are keyed by event.filter with no stripLifetime.
                            // store.value is read inside the lambda, so the continuation sees the
                            // state at the time onComplete runs, not when the event arrived.
                            store.cachedLoad(
                                binding = bindValue(
                                    property = lens(
                                        { state: AppState -> state.branchDetail },
                                        { state: AppState, value -> state.copy(branchDetail = value) }
                                    ),
                                    key = event.filter
                                ),
                                stripLifetime = null,
                                onComplete = { UpdateBranchDetailStateContinuation(
                                    scope = http,
                                    appState = store.value,
                                    action = event,
                                ) }
                            )
                        }
                    }
                }

                is DebugStateE -> {
                    when (event) {
                        is DebugStateE.UpdateEnvironmentEndpoint -> {
                            // The endpoint change is applied unconditionally through a reducer
                            // built from the event.
                            store.updateUnconditionally(UpdateEnvironmentEndpointReducer(event))
                        }
                    }
                }

                is SetBranchE -> {
                    when (event) {
                        is SetBranchE.Set -> {
                            // Setting a branch and clearing its id both write through
                            // updateUnconditionally.
                            store.updateUnconditionally(SetBranchReducer(event))
                        }

                        is SetBranchE.ClearId -> {
                            // ClearId uses a reducer object that carries no event data.
                            store.updateUnconditionally(ClearBranchIdReducer)
                        }
                    }
                }

                is CardE -> store.handleCardEvent(http, event)
                is InternetE -> {
                    when (event) {
                        is InternetE.Update -> {
                            // Connectivity updates are applied unconditionally from the event.
                            store.updateUnconditionally(InternetUpdateReducer(event))
                        }
                    }
                }

                is OnboardingE -> {
                    when (event) {
                        is OnboardingE.Idle -> {
                            // Both onboarding cases use update, not updateUnconditionally.
                            store.update(OnboardingIdleReducer)
                        }

                        is OnboardingE.WasShownWizard -> {
                            // WasShownWizard passes the event into its reducer.
                            store.update(
                                OnboardingWasShownReducer(event)
                            )
                        }
                    }
                }

                is SearchHistoryE -> {
                    when (event) {
                        is SearchHistoryE.Save -> {
                            // SearchHistoryUpdater is built with the store as well as the event,
                            // and is then applied to that same store through update.
                            store.update(SearchHistoryUpdater(event, store))
                        }
                    }
                }

                is FirebaseE -> {
                    when (event) {
                        is FirebaseE.SubscribeToTopic -> {
                            // Subscribe passes the shop id to noOpShopIdHandler, while both
                            // unsubscribe cases use noOpShopIdListener.
                            ShopIdCallbacks.noOpShopIdHandler(event.shopID)
                        }

                        is FirebaseE.UnsubscribeToTopic -> {
                            ShopIdCallbacks.noOpShopIdListener(event.shopID)
                        }

                        is FirebaseE.UnsubscribeFromAllTopics -> {
                            // Each favourite shop is passed on one at a time, so an empty list
                            // makes no calls.
                            for (shopId in event.favouriteShops) {
                                ShopIdCallbacks.noOpShopIdListener(shopId)
                            }
                        }
                    }
                }

                is FirebaseUserPropE -> {
                    // Each case sets a named user property on the FirebaseAnalytics instance from
                    // AppGlobals.analyticsContext(). For SetKimCountry, kim_city is set to null
                    // after kim_country; in Firebase a null value removes the property, so a city
                    // from the old country does not stay until a new SetKimCity arrives.
                    when (event) {
                        is FirebaseUserPropE.SetUserHasNotification ->
                            (AppGlobals.analyticsContext()?.analytics?.value as FirebaseAnalytics).setUserProperty("has_push_notification", event.state.toString())
                        is FirebaseUserPropE.SetKimCountry -> {
                            (AppGlobals.analyticsContext()?.analytics?.value as FirebaseAnalytics).setUserProperty("kim_country", event.countryID.value)
                            (AppGlobals.analyticsContext()?.analytics?.value as FirebaseAnalytics).setUserProperty("kim_city", null)
                        }
                        is FirebaseUserPropE.SetKimPremium ->
                            (AppGlobals.analyticsContext()?.analytics?.value as FirebaseAnalytics).setUserProperty("kim_premium", event.state.toString())
                        is FirebaseUserPropE.SetKimCity ->
                            (AppGlobals.analyticsContext()?.analytics?.value as FirebaseAnalytics).setUserProperty("kim_city", event.city.name)
                    }
                }
                is AfterRegistrationE -> when(event) {
                    is AfterRegistrationE.ShopPickerDialogSeen -> {
                        // Seeing the shop-picker dialog after registration is recorded with a
                        // reducer object.
                        store.updateUnconditionally(ShopPickerDialogSeenReducer)
                    }
                }
                is CheckEmailE -> when(event) {
                    is CheckEmailE.Check -> {
                        // keylessLens binds the single checkEmail slot with stripLifetime null.
                        // The onComplete lambda sends event.email as the body of
                        // CheckEmailApi.checkEmail.
                        store.cachedLoad(
                            binding = keylessLens(
                                { state: AppState -> state.checkEmail },
                                { state: AppState, value -> state.copy(checkEmail = value) }
                            ),
                            stripLifetime = null,
                            onComplete = {
                                CheckEmailApi.checkEmail(client = http, body = event.email)
                            },
                        )
                    }
                    is CheckEmailE.ResetState -> {
                        // ResetState applies CheckEmailResetReducer directly.
                        store.update(
                            CheckEmailResetReducer
                        )
                    }
                }
                is PurchaseAction -> {
                    // Every purchase case writes through updateUnconditionally, except NoOp, which
                    // only reads the store and may emit PutPremium.
                    when (event) {
                        is PurchaseAction.UpdateSku -> {
                            // The SKU list is applied from the event through UpdateSkuAction.
                            store.updateUnconditionally(UpdateSkuAction(event))
                        }

                        is PurchaseAction.UpdateSkuProducts -> {
                            // The SKU product details are applied from the event through
                            // UpdateSkuProductsAction.
                            store.updateUnconditionally(UpdateSkuProductsAction(event))
                        }

                        is PurchaseAction.UpdatePurchases -> {
                            // The receiver of the lambda is the current AppState.
                            // UpdateAction(event) is applied to it, and only the purchases field
                            // of the copy is replaced with that result.
                            store.updateUnconditionally { copy(purchases = UpdateAction(event)(this) as Map<PurchaseToken, PurchaseCore>) }
                        }
                        is PurchaseAction.AddPurchase -> {
                            // AddPurchase stores the new purchase list and then removes saved
                            // purchases of the same skuType that are missing from it. Example:
                            // saved A(subs), B(subs) and C(inapp), with a new list holding only A
                            // and skuType subs, produces RemovePurchase(B). C stays because its
                            // type differs.
                            val oldPurchases = store.value.purchases
                            // When mutableList is null, newPurchases is null, the let block is
                            // skipped and the elvis yields an empty list, so nothing is removed.
                            val newPurchases = event.mutableList?.mapByPurchaseToken()
                            val savedPurchasesToRemove = newPurchases?.let { newPurchasesData ->
                                oldPurchases.filter {
                                    // Each saved purchase is parsed from its stored JSON to read
                                    // its product ids.
                                    val purchase = getGson().fromJson(it.value.json, Purchase::class.java)
                                    // The first known SKU whose id appears among the purchase's
                                    // products decides the type.
                                    val product = ProductSkus.skus.find { productSky ->
                                        purchase.products.contains(productSky.skuId)
                                    }
                                    // A purchase that matches no known SKU has a null product and
                                    // type. It is kept only when event.skuType is also null.
                                    product?.type == event.skuType

                                }.mapNotNull {
                                    // saved purchases missing from the new list get removed
                                    if (newPurchasesData[it.key] == null) {
                                        // The JSON is parsed again here only to log the products
                                        // of the entry being removed.
                                        val purchaseSku = getGson().fromJson(it.value.json, Purchase::class.java).products
                                        Timber.d("remove sku $purchaseSku ,key ${it.key} ")

                                        // Only the token key is carried in the RemovePurchase
                                        // event.
                                        PurchaseAction.RemovePurchase(it.key)
                                    } else {
                                        null
                                    }
                                }
                            } ?: emptyList()

                            // save package
                            store.updateUnconditionally(UpdatePurchasesAction(event))
                            // The removals are emitted only after UpdatePurchasesAction has been
                            // applied, so the new list is stored first.
                            savedPurchasesToRemove.forEach {
                                AppGlobals.checkNotFull(it)
                            }
                        }
                        // NoOp matches a singleton object by equality. It compares the most
                        // valuable saved package with the backend subscription and may emit
                        // PutPremium.
                        PurchaseAction.NoOp -> {
                            val savedPurchases = store.value.purchases
                            // The saved purchases' values are turned into a list for
                            // findMostValuablePackage.
                            val savedPurchaseCore = savedPurchases.values.map { it }
                            // When this returns null, none of the rest of the NoOp case runs.
                            val savedPurchase = PurchaseUtils.findMostValuablePackage(savedPurchaseCore)
                            if (savedPurchase != null) {
                                // Both safe calls make accountFromBackend null when there is no
                                // session data or no subscription.
                                val accountFromBackend = store.value.session.sessionData()?.subscription
                                val productListFromRaw = savedPurchase.products
                                // The purchase time is turned into a string for the Subscription
                                // built below.
                                val purchaseTime = savedPurchase.purchaseTime.toString()

                                // With a backend subscription type, the two SKUs are compared by
                                // rank. Without one, the saved package is pushed directly in the
                                // else branch.
                                if (accountFromBackend?.type != null) {
                                    // from backend
                                    val backendSku = ProductSkus.skus.find { it.skuId == accountFromBackend.type }
                                    // package
                                    val packageSku = ProductSkus.skus.find {
                                        // packageSku is the first known SKU whose id is among the
                                        // package's products.
                                        productListFromRaw.contains(it.skuId)
                                    }

                                    // Both SKUs must be found in ProductSkus.skus. Otherwise only
                                    // a debug line is logged and no premium event is sent.
                                    if (packageSku != null && backendSku != null) {
                                        // Only a strictly higher rank triggers the event. Example:
                                        // package rank 2 against backend rank 1 sends PutPremium,
                                        // while equal ranks of 2 and 2 do nothing.
                                        if (packageSku.rank > backendSku.rank) {
                                            // This guard keeps the [0] index from throwing on an
                                            // empty product list. Only the first product id goes
                                            // into the Subscription.
                                            if (productListFromRaw.isNotEmpty()) {
                                                AppGlobals.checkNotFull(PremiumE.PutPremium(Subscription(productListFromRaw[0], purchaseTime)))
                                            }
                                        }
                                    } else {
                                        Timber.d("one of skus does not exists in KIM_PRODUSTS list")
                                    }
                                } else {
                                    // With no backend type, any non-empty product list leads to
                                    // PutPremium for its first product.
                                    if (productListFromRaw.isNotEmpty()) {
                                        AppGlobals.checkNotFull(PremiumE.PutPremium(Subscription(productListFromRaw[0], purchaseTime)))
                                    }
                                }
                            }
                        }
                        is PurchaseAction.RemovePurchase -> {
                            // Removing a purchase applies RemovePurchaseAction built from the
                            // event.
                            store.updateUnconditionally(RemovePurchaseAction(event))
                        }
                    }
                }

                is PremiumE -> {
                    // Premium events are delegated to the store's handlePremiumEvent.
                    store.handlePremiumEvent(http, event)
                }

                is BranchIoE -> {
                    when (event) {
                        is BranchIoE.SetRouteParams -> {
                            // Route parameters are stored through a reducer built from the event,
                            // and ClearRoute uses a reducer object.
                            store.updateUnconditionally(SetRouteParamsReducer(event))
                        }

                        is BranchIoE.ClearRoute -> {
                            store.updateUnconditionally(ClearRouteReducer)
                        }
                    }
                }

                is LoggerE -> when(event) {
                    is LoggerE.Log -> {
                        // A missing "endpoint" key gives false. The check matches only at the
                        // start and ignores case: "LOG/CREATE/x" counts, while "api/log/create/"
                        // does not.
                        val grafanaRecursiveLogger = event.message["endpoint"]?.startsWith("log/create/", ignoreCase = true) ?: false
                        Timber.d("Grafana logs allowed: ${RemoteConfig.isGrafanaLogsAllowed} and isRecursive: $grafanaRecursiveLogger")
                        // A log is sent only when the remote-config flag allows it and the message
                        // does not target the log-create endpoint itself. Otherwise the event ends
                        // with the debug line above.
                        if (RemoteConfig.isGrafanaLogsAllowed && !grafanaRecursiveLogger) {
                            // The level name is lowercased and passed to sendLog as its third
                            // argument.
                            val loki = event.level.toString().lowercase()
                            val body = JsonBuilder2().apply {
                                appendField(key = "errorName", value = 703.toString())
                                appendValue("screen", value = event.screen.screenName)
                                appendValue("versionCode", value = event.name.name)
                                // map is used only for its side effect: every message entry is
                                // appended after the screen fields and before the store-derived
                                // fields.
                                event.message.map {
                                    appendValue(it.key, it.value)
                                }
                                appendValue("countryId", store.value.countryID.value)
                                appendValue("UUID", store.value.uuid)
                                // Without session data the email field is an empty string.
                                appendValue("email", store.value.session.sessionData()?.email ?: "")
                                // Only the second element of each default header pair is kept, and
                                // joinToString separates them with ", ".
                                appendValue("headers", RequestHeaders.defaultHeaders().joinToString { it.second.toString() })
                            }.toString()
                            // The body goes out through the same client that was read at the top
                            // of handle().
                            sendLog(http, body, loki)
                        }
                    }
                }
                is TrackerE -> {
                    // Tracker events are passed to the store's dispatchEvent with the client.
                    store.dispatchEvent(http, event)
                }
                is FavoriteProducts -> {
                    // Favorite-product actions are delegated with the store and the client.
                    handleFavoriteProductsAction(store, http, event)
                }
                is ShoppingListE -> store.handleShoppingListEvent(event)
            else -> error("state is not registered")
        }
    }
}
