/*
 * Sets up the main screen each time its coordinator layout is attached. It reads the launch extras
 * (notification parameters, a widget card or the add-card widget flag) and binds app state streams
 * to their handlers through the AttachInfo collector. It also configures the tab pager, the bottom
 * bar and the Compose overlays. Branch link parameters feed three separate streams, for leaflet,
 * shop card and category shares. At launch, notification routing takes precedence over a widget
 * card, and a widget card takes precedence over the add-card flag. The helpers below switch to the
 * newest leaflet load, bind a state getter, and open the card search screen.
 */
package ui

import android.view.GestureDetector
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.core.TrackerE
import app.gson
import attach.AttachInfo
import ui.screens.tab_shops.ShopScreenCallback
import ui.screens.tabShoppingCard.SearchCardBranchActivity
import ui.shoppingcard.ShoppingCardUi.openCardDetail
import app.activity.findActivity
import core.AppState
import core.AppStateCardProperty
import core.AppStateLogoutStateProperty
import core.BranchIoParamProperty
import core.CategoriesE
import core.NotificationE
import core.NotificationType
import core.ShowNewBadgeProductsProperty
import core.StoriesShopAccessor
import core.Tab
import core.card.CardE
import core.locationDataFlow
import core.model.Card
import core.model.LeafletType
import databinding.MainActivityBinding
import favourites.tallerio.requestReview
import zalbeLor.FE
import helpers.Selectors
import helpers.StateSelectors
import notifications.Destination
import notifications.toDestination
import app.actions.PushStatus
import app.actions.StoryUpdateLambda
import rx.schedulers.Schedulers
import app.events.AppGlobals
import app.stories.StoriesComposableSingletons
import app.flow.combineWith
import app.flow.filterNotNull
import app.flow.observeResult
import app.flow.zipPair
import app.theme.KimbinoTheme.setThemedContent
import timber.log.Timber
import transformers.FunctionTransformer
import transformers.TimedTransformer
import viewutils.DetectorTouchListener
import app.ui.helpers.hide
import app.ui.helpers.openUrl
import views.activityOf
import java.util.concurrent.TimeUnit
import app.atom.TypedBase
import core.BranchParams
import core.model.LeafletDetail
import rx.Observable
import sk.kimbinogreen.kimbino.R
import ui.customviews.toolbar.MaterialBottomBar

/**
 * Holds only the activity binding. The layout passed to invoke is used to reach the activity, its
 * intent and its context.
 */
class HomeAttachBinder(
    private val binding: MainActivityBinding
) : (CoordinatorLayout, AttachInfo) -> Unit {
    override fun invoke(
        layout: CoordinatorLayout,
        collector: AttachInfo
    ) {
        // Launch extras are JSON strings stored under the class name and parsed with gson. A
        // missing key gives null.
        val homeParams = if (layout.activityOf().intent.hasExtra(HomeParams::class.java.name))
            gson.fromJson(
                layout.activityOf().intent.getStringExtra(
                    HomeParams::class.java.name
                ),
                HomeParams::class.java
            )
        else null
        val card = if (layout.activityOf().intent.hasExtra(Card::class.java.name))
            gson.fromJson(layout.activityOf().intent.getStringExtra(Card::class.java.name), Card::class.java)
        else null
        // Falls back to false when the intent or its extras are missing.
        val isWidgetAddCard =
            layout.activityOf().intent?.extras?.getBoolean("widget_add_card")
                ?: false
        // Every notification field below is null when no HomeParams extra arrived, and a null type
        // skips the notification routing.
        val type = homeParams?.notificationType
        val destinationFb = homeParams?.notificationDestination
        val destination = destinationFb?.toDestination()
        val shopid = homeParams?.notificationShopId
        AppGlobals.checkNotFull(CardE.ClearLoadedCard)
        AppGlobals.checkNotFull(NotificationE.SubscribeToPushNotification)
        val rootLayout = binding.rootLayout
        // The branch parameter slice is mapped by BranchParamsMapper, and nulls are dropped, so
        // only shares that map to a leaflet load go on.
        val leafletLoad = AppGlobals.selectState(
            Selectors.bindValue(
                BranchIoParamProperty.branchIoParamProperty()
            )
        ).map(
            BranchParamsMapper.INSTANCE
        ).filterNotNull()
        // LeafletLoadFunction keeps only the newest load and ends it at the first loaded leaflet,
        // so BranchRouteResultHandler opens each shared leaflet once.
        collector.bind(
            leafletLoad.compose(FunctionTransformer(LeafletLoadFunction)),
            BranchRouteResultHandler(rootLayout, binding)
        )
        // The same branch slice is selected again for the shop path. SharedBranchMapper switches
        // to the stream for the newest parameters, and null results are dropped.
        val flow =
            AppGlobals.selectState(
                Selectors.bindValue(
                    BranchIoParamProperty.branchIoParamProperty()
                )
            )
                .switchMap(SharedBranchMapper.instance)
                .filterNotNull()
        // distinctUntilChanged stops an identical shop result from reaching BranchCardHandler
        // twice in a row.
        collector.bind(
            flow.switchMap(ShopDetailLoadMapper.instance).distinctUntilChanged(),
            BranchCardHandler(
                binding
            )
        )
        // CardShownListener receives every value of the card slice of app state.
        collector.bindWith(
            Selectors.bindValue(
                AppStateCardProperty.property
            ), CardShownListener(binding))
        val branchParams =
            AppGlobals.selectState(
                Selectors.bindValue(
                    BranchIoParamProperty.branchIoParamProperty()
                )
            )
        val categories = AppGlobals.selectState(StateSelectors.categoriesSelector())
        // The branch parameters are joined with the category list so that
        // BranchCategoryShareHandler can resolve a shared category.
        collector.bind(
            branchParams.combineWith(
                categories
            ), BranchCategoryShareHandler(
                binding
            )
        )
        val bottomNav = binding.bottomBar.root.bottomNavigation
        // The stories shop slice and the bottom bar navigation slice are paired with zipPair
        // before they reach ShopScreenCallback with group 1.
        collector.bind(
            zipPair(AppGlobals.selectState(
                Selectors.bindValue(
                    StoriesShopAccessor
                )
            ),
                AppGlobals.selectState(
                    Selectors.bindProperty(
                        AppState::bottomBarNav
                    )
                )
            ),
            ShopScreenCallback(
                layout,
                1
            )
        )
        binding.pager.adapter = HomeTabAdapter()
        // Sets the offscreen limit to the page count, so every tab page stays alive once it has
        // been built. It falls back to 1 when no adapter is set.
        binding.pager.setOffscreenPageLimit(binding.pager.adapter?.count ?: 1)
        // The listener receives the pager itself, so it can act on the pager when the page
        // changes.
        binding.pager.setOnPageChangeListener(NoSwipePageChangeListener(binding.pager))
        val gestureView = binding.bottomBar.root.tapArea.view
        val context = gestureView.context
        val gestureListener = ScrollToTopGestureListener(binding)
        val gestureDetector = GestureDetector(context, gestureListener)
        // Touches on the bottom bar tap area go through a GestureDetector, which passes recognised
        // gestures to ScrollToTopGestureListener.
        gestureView.setOnTouchListener(
            DetectorTouchListener(
                gestureDetector
            )
        )
        // Each bottom navigation selection is converted to a tab by BottomTabSelector before
        // TabSelectedHandler acts on it.
        collector.bind(
            binding.bottomBar.root.bottomNavigation.itemSelected().map(
                BottomTabSelector.bottomTabSelector
            ),
            TabSelectedHandler(layout, binding)
        )
        collector.bind(
            AppGlobals.selectState(
                Selectors.bindValue(
                    AppStateLogoutStateProperty.property
                )
            ),
            SocialLoginHandler(layout)
        )
        // Finds the bottom bar in the layout first and then in the whole activity. If the activity
        // cannot be reached, the error is logged and treated as no bar. A null bar skips the badge
        // update.
        collector.bind(
            AppGlobals.selectState(
                Selectors.bindProperty(
                    ShowNewBadgeProductsProperty.showNewBadgeProductsProperty()
                )
            ),
            { showBadge: Boolean ->
                val bar = layout.findViewById<View?>(R.id.bottom_bar)
                    ?: try {
                        layout.activityOf().findViewById<View?>(R.id.bottom_bar)
                    } catch (e: Exception) {
                        Timber.e(e)
                        null
                    }
                (bar as MaterialBottomBar?)?.setTopBadgeShoppingListItem(showBadge)
            }
        )
        // homeParams is non-null here because type was read from it. Tracking runs only for
        // launches that came from a notification.
        if (type != null) {
            Timber.d("Notification opened " + "Notification type: $type")
            collector.bind(
                AppGlobals.selectState(StateSelectors.notificationTrackingSelector()).distinctUntilChanged(),
                NotificationOpenedTracker(layout, homeParams!!)
            )
        }
        if (type != null) {
            when (type) {
                // ALL and any type not listed below both select the bottom tab that the activity
                // reports.
                NotificationType.ALL -> {
                    bottomNav.selectBottomItem(
                        layout.activityOf().getBottomTab().index
                    )
                }

                NotificationType.FAVORITE -> {
                    layout.context.requestReview()
                }

                // Runs only when the notification carries a shop id. Location data and the
                // selected city are joined and given to ShopDetailLoadAction, which requests the
                // shop and opens its detail.
                NotificationType.SHOP -> {
                    shopid?.let {
                        val legacyFlow =
                            locationDataFlow.combineWith(
                                AppGlobals.selectState(
                                    StateSelectors.citySelector()
                                )
                            )
                        legacyFlow.observeResult(
                            ShopDetailLoadAction(
                                it.toInt(),
                                collector,
                                layout
                            )
                        )
                    }
                }

                NotificationType.SINGLE -> {
                    // destination is parsed from notificationDestination. A null or unmatched
                    // destination falls to the empty else branch and does nothing.
                    when (destination) {
                        Destination.HomePage -> {
                            bottomNav.selectBottomItem(
                                layout.activityOf().getBottomTab().index
                            )
                        }

                        is Destination.Event -> {
                            // CategoriesLoad is sent before the category slice is bound, so
                            // EventLeafletOpener can find the event among the categories.
                            AppGlobals.checkNotFull(CategoriesE.CategoriesLoad)
                            collector.bindWith(
                                StateSelectors.categoriesSelector(), EventLeafletOpener(
                                    destination,
                                    layout
                                )
                            )
                        }

                        is Destination.Shop -> {
                            // Joins location data with the selected city, as the SHOP type does.
                            // ShopDestinationAction then opens the shop named by the destination.
                            val legacyFlow2 =
                                locationDataFlow.combineWith(
                                    AppGlobals.selectState(
                                        StateSelectors.citySelector()
                                    )
                                )
                            legacyFlow2.observeResult(
                                ShopDestinationAction(
                                    destination,
                                    collector,
                                    layout
                                )
                            )
                        }

                        is Destination.Category -> {
                            // Follows the same order as the event case: request categories first,
                            // then bind CategorySelectionLambda to the category slice.
                            AppGlobals.checkNotFull(CategoriesE.CategoriesLoad)
                            collector.bindWith(
                                StateSelectors.categoriesSelector(), CategorySelectionLambda(
                                    destination,
                                    layout
                                )
                            )
                        }

                        is Destination.Leaflet -> {
                            // A tracking pixel for the push click URL is sent with the CLICKED
                            // status before the leaflet opens. The raw destination value goes
                            // along to openLeafletDefaulted.
                            AppGlobals.checkNotFull(TrackerE.LoadTrackingPixel(destination.pushClickUrl, PushStatus.CLICKED, destination))
                            LeafletUtils.openLeafletDefaulted(
                                layout.context.findActivity(),
                                destination.id,
                                LeafletType.LEAFLET,
                                destinationFb
                            )
                        }

                        is Destination.URL -> {
                            layout.context.openUrl(destination.url)
                        }

                        else -> {}
                    }
                }

                else -> {
                    binding.bottomBar.root.bottomNavigation.selectBottomItem(
                        layout.activityOf().getBottomTab().index
                    )
                }
            }
        } else if (card != null) {
            // A widget card switches to the cards tab and opens that card's detail, marked as
            // entered from the widget.
            bottomNav.selectBottomItem(Tab.CARDS.index)
            openCardDetail(layout, card, FE.CardIsShownEnteredFrom.Widget)
        } else if (isWidgetAddCard) {
            // The add-card widget switches to the cards tab, starts the card form and opens the
            // card search with no shop preselected.
            bottomNav.selectBottomItem(Tab.CARDS.index)
            AppGlobals.checkNotFull(CardE.Form.StartForm)
            startSearchCardBranch(layout.activityOf(), null)
        }
        // Bottom bar navigation state passes through TimedTransformer with 300 ms on the
        // computation scheduler before BottomNavSelectionHandler applies it.
        collector.bind(
            AppGlobals.selectState(
                Selectors.bindProperty(
                    AppState::bottomBarNav
                )
            ).compose(
                TimedTransformer(300L, TimeUnit.MILLISECONDS, Schedulers.computation())
            ), BottomNavSelectionHandler(
                bottomNav,
                layout
            )
        )
        binding.bottomBar.root.hiddenArea.view.hide()
        val homeContainer = binding.homeContainer
        // The stories ComposeView is added first, so the shop picker added next is drawn above it
        // by child order.
        homeContainer.context.let { context ->
            val composeView = ComposeView(context)
            composeView.setThemedContent(StoriesComposableSingletons.StoriesContent.content)
            composeView.removeAllViews()
            homeContainer.addView(composeView)
        }
        // The shop picker offered after a new account shows over whichever tab is open.
        homeContainer.addView(ComposeView(homeContainer.context).apply {
            setThemedContent { registration.ShopPickerAfterRegistration() }
        })
        // OnboardingTourLauncher receives every value of the wizard-shown flag.
        collector.bind(
            AppGlobals.selectState(
                Selectors.bindProperty(
                    AppState::wasShownWizard
                )
            ),
            OnboardingTourLauncher(binding)
        )
        // Each session counter value creates a new StoryUpdateLambda with group 3 and calls it at
        // once.
        collector.bind(
            AppGlobals.selectState(
                Selectors.bindProperty(
                    AppState::sessionCounter
                )
            ),
            { StoryUpdateLambda(layout, 3)(it) }
        )
    }

}

/**
 * Follows the latest leaflet load: each new load stream replaces the previous one, and the empty
 * (null) results of shares that are not leaflets are dropped. A link's stream ends with its first
 * loaded leaflet: the detail the app already holds, its refresh and the refreshed detail would
 * otherwise each open the leaflet again.
 */
private object LeafletLoadFunction :
        (Observable<Observable<*>?>) -> Observable<Pair<TypedBase<Throwable, LeafletDetail>, BranchParams>> {
    /**
     * The unchecked cast assumes that each inner stream emits these pairs or null. The null filter
     * runs before the !! map, so the map never receives null.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(loads: Observable<Observable<*>?>): Observable<Pair<TypedBase<Throwable, LeafletDetail>, BranchParams>> =
        Observable.switchOnNext(loads.map { load ->
            (load as Observable<Pair<TypedBase<Throwable, LeafletDetail>, BranchParams>?>)
                .filter { it != null }
                .map { it!! }
                .takeUntil { LeafletResultPredicate(it) }
        })
}

/** Binds the stream of one state slice to [onNext] for the view's attached life. */
fun <T> AttachInfo.bindWith(getter: lens.Getter<core.AppState, T>, onNext: (T) -> Unit): rx.Subscription =
    bind(AppGlobals.selectState(getter), onNext)

/**
 * Opens the card search, with [thumbnail] (when given) as the shop whose card form opens at once.
 * A failure to start it is swallowed.
 */
fun startSearchCardBranch(activity: android.app.Activity, thumbnail: core.model.ShopThumbnail?) {
    try {
        val intent = android.content.Intent(activity, SearchCardBranchActivity::class.java)
        if (thumbnail != null) {
            // The shop is sent as JSON under its class name, and the card search screen must read
            // that same key to preselect the shop.
            intent.putExtra(core.model.ShopThumbnail::class.java.name, app.getGson().toJson(thumbnail, core.model.ShopThumbnail::class.java))
        }
        // Any exception from building the intent or starting the activity is caught and ignored.
        activity.startActivity(intent)
    } catch (e: Exception) {
    }
}
