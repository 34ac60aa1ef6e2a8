/*
 * Builds a favourites screen of tallerio for one category and location, using an optional bundle
 * read from the intent. It selects a category list and a list without the city from AppState, and
 * drops from the second any item already in the first. When a list is missing it sends
 * FavoriteLeafletE load events through AppGlobals, and the same load runs on refresh or retry. The
 * current load lambda is stored in triggerSession on every composition, so the refresh and retry
 * lambdas always call the newest one. Page reporting, partner tracking and the review prompt are
 * passed to disposeEffect, keyed on the loaded data.
 */
package ui.screens.tabTallerio

import androidx.annotation.Keep
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.atom.Content
import app.atom.Failure
import app.atom.isPending
import app.atom.selectCom as select
import app.atom.selectCom as selectByKey
import app.atom.selectCom as selectByTwoKeys
import app.atom.IdleResult
import app.atom.timedValueOrNull
import app.compose.BaseActivity
import app.compose.disposeEffect
import app.core.resetPartnerEventTracked
import app.events.AppGlobals
import app.getGson
import ui.screens.tabShoppingCard.fromJsonOrNull as decode
import android.content.Context
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.ui.res.stringResource
import app.myaccount.ToolBarText
import app.toolbar.TopAppBarWithActions
import favourites.tallerio.FavouriteTallerioSingletons
import sk.kimbinogreen.kimbino.R
import tracking.DefaultCategory
import com.seldavel.tallerio.LeafletPageUpdateE
import core.AppState
import core.FavoriteLeafletE
import core.model.LeafletThumbnail
import core.model.toThumbnailKey
import core.premiumSourceFlow
import core.selectLocationData
import core.shops.ShopsFilter
import favourites.tallerio.TallerioBundle
import favourites.tallerio.requestReview
import scaffold.AppScaffoldComposable
import ui.LeafletCategories
import ui.LeafletWrapper
import ui.ads.AdsState

@Keep
class MyFavoriteActivity : BaseActivity() {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        val context = LocalContext.current

        // The bundle arrives as a JSON string extra keyed by the class name. Without it the screen
        // falls back to the all-tallerio category.
        val bundle: TallerioBundle? = if (intent.hasExtra(TallerioBundle::class.java.name)) {
            // decode is fromJsonOrNull imported under another name and applied to the Gson
            // instance from getGson().
            getGson().decode(
                TallerioBundle::class.java,
                intent.getStringExtra(TallerioBundle::class.java.name),
            )
        } else null

        val lazyState = rememberLazyListState()
        val scaffoldState = rememberScaffoldState()
        // Holds the load lambda in state, so lambdas created once, such as refreshTrigger and the
        // retry inside the content, read whatever trigger the latest composition stored.
        val triggerSession = remember { mutableStateOf<() -> Unit>({}) }
        // The title is kept across activity recreation and starts from DefaultCategory.get().
        val titleState = rememberSaveable { mutableStateOf(DefaultCategory.get()) }
        val premiumSourceState = premiumSourceFlow.collectAsState(null)
        val premiumSource = premiumSourceState.value
        val locationData = selectLocationData()
        val shopFavourites = select { favouriteShops.keys }
        val adsState = AdsState(listOf())

        // The category comes from the bundle's filter type, and falls back to the all-tallerio
        // category id when there is no bundle, filter or type.
        val id = bundle?.filter?.type?.getCategoryID ?: LeafletCategories.allTallerioCategory().id
        val shopsFilter = ShopsFilter(locationData.countryID)

        // Keeps only those shops loaded for the country filter whose id is a key in
        // favouriteShops, and is null while that shop list has no value. Remembering the lambda
        // per shopsFilter keeps the selector the same until the country changes.
        val favouriteShops = select(remember(shopsFilter) {
            { state: AppState ->
                state.shops[shopsFilter].timedValueOrNull()?.filter {
                    state.favouriteShops.keys.contains(it.id)
                }
            }
        })

        val categoryFilter = LeafletCategories.leafletFilter(id, locationData)
        val withoutCityFilter = LeafletCategories.filterWithoutCity(id, locationData)
        // restFilter is the same object as withoutCityFilter. The wrapper and the load events use
        // restFilter, while the selector below reads withoutCityFilter.
        val restFilter = withoutCityFilter
        // Only with a city id is the category list loaded on its own and used to remove duplicates
        // from the rest.
        val withCity = categoryFilter.cityID != null

        val categoryTchData = selectByKey(categoryFilter, remember(categoryFilter) {
            { state: AppState -> state.favoriteTallerio[categoryFilter] }
        })

        val session = select { session }

        // With a city filter, tallerio already shown in the category list are dropped from the rest
        val remainingTchData = selectByTwoKeys(restFilter, categoryTchData, remember(withCity, restFilter, categoryTchData) {
            { state: AppState ->
                val tdchData = state.favoriteTallerio[withoutCityFilter]
                if (tdchData is Content) {
                    val categoryItems = categoryTchData.timedValueOrNull() ?: emptyList()
                    if (categoryItems.isNotEmpty() && withCity) {
                        val tchData = tdchData.timedValueOrNull() ?: emptyList()
                        // Items match by toThumbnailKey().uniqueId. For example, if the category
                        // list holds A and B and the rest holds A, C and D, the result is C and D,
                        // wrapped in a new Content.
                        Content<List<LeafletThumbnail>>(tchData.filterNot { leafletItem -> categoryItems.any { it.toThumbnailKey().uniqueId == leafletItem.toThumbnailKey().uniqueId } })
                    } else {
                        // With an empty category list or no city, the rest list is returned
                        // unchanged.
                        tdchData
                    }
                } else {
                    // States that are not Content, including null, pass through as they are.
                    tdchData
                }
            }
        })

        val sessionCounter = select { sessionCounter }

        // tallerioPage is compared against 3 as a Long run count in the rating check below.
        val sessionRunCount = select { tallerioPage }

        // A null list counts as not pending, because null == true is false.
        val isLoading = categoryTchData?.isPending() == true || remainingTchData?.isPending() == true

        val wrapper = LeafletWrapper(restFilter, remainingTchData)

        // The category load is sent first and only with a city. The rest filter is always loaded.
        val sessionTrigger = remember(withCity, categoryFilter, wrapper) {
            {
                if (withCity) AppGlobals.checkNotFull(FavoriteLeafletE.LoadFavoriteTallerio(categoryFilter))
                AppGlobals.checkNotFull(FavoriteLeafletE.LoadFavoriteTallerio(wrapper.filter))
            }
        }
        // Reassigned on each composition, so triggerSession always holds the trigger built from
        // the current filters.
        triggerSession.value = sessionTrigger

        // Sends the category load only while that data is null and a city is set.
        val triggerCategory = remember(categoryTchData, withCity, categoryFilter) {
            { if (categoryTchData == null && withCity) AppGlobals.checkNotFull(FavoriteLeafletE.LoadFavoriteTallerio(categoryFilter)) }
        }
        disposeEffect(categoryTchData, triggerCategory)

        // Sends the initial load for the rest list while it has no data.
        val triggerInitialRest = remember(remainingTchData, wrapper) {
            { if (remainingTchData == null) AppGlobals.checkNotFull(FavoriteLeafletE.LoadFavoriteTallerio(wrapper.filter)) }
        }
        disposeEffect(remainingTchData, triggerInitialRest)

        // requestReview runs only when tallerioPage is at least 3, at least 3 sessions have run
        // and the rating dialog is not marked as shown. For example, page 4 with 2 sessions shows
        // nothing.
        val rating = {
            if (sessionRunCount >= 3L) {
                if (sessionCounter.numberOfSessionRan >= 3 && !sessionCounter.nutRatingDialogShown) {
                    requestReview()
                }
            }
        }
        // Keyed on remainingTchData, so the check is tied to changes of the rest list.
        disposeEffect(remainingTchData, rating)

        val reportOnChange: () -> Unit = remember(categoryTchData, wrapper) {
            {
                // Reports the page as the number of loaded category tallerio divided by 25,
                // rounded down. For example, 60 tallerio give page 2, and no data gives page 0.
                val page = categoryTchData.timedValueOrNull()?.size?.toLong()?.div(25L) ?: 0L
                // The rounded-down page number is posted as a LeafletPageUpdateE.Page event.
                AppGlobals.checkNotFull(LeafletPageUpdateE.Page(page))
                // Both loaded lists are passed to resetPartnerEventTracked under the same tab tag,
                // each only when it has a value.
                categoryTchData.timedValueOrNull()?.let { resetPartnerEventTracked("tab_favourite_tallerio",
                    it
                ) }
                wrapper.data.timedValueOrNull()?.let { resetPartnerEventTracked("tab_favourite_tallerio",
                    it
                ) }
            }
        }
        disposeEffect(categoryTchData, reportOnChange)

        // The refresh indicator shows only while loading and while neither list is a Failure. For
        // example, a pending category list with a failed rest list gives false.
        val isRefreshing = isLoading && categoryTchData !is Failure<*> && remainingTchData !is Failure<*>
        // Remembered once, and it reads triggerSession.value at call time rather than capturing
        // one trigger.
        val refreshTrigger = remember { { triggerSession.value() } }

        // Gives the refresh state and trigger to the app scaffold. The content receives IdleResult
        // in place of a null category list.
        AppScaffoldComposable(isRefreshing = isRefreshing, onRefresh = refreshTrigger, content = {
            val behavior = TopAppBarDefaults.enterAlwaysScrollBehavior()

            Scaffold(
                modifier = Modifier.nestedScroll(behavior.nestedScrollConnection),
                scaffoldState = scaffoldState,
                topBar = { SeenTallerioBody(behavior, bundle, context) },
                content = { padding ->
                    // The list of favourite shops and tallerio, with the empty, error and loading
                    // layers over it. Retry reloads both lists through the current session trigger.
                    FavoriteTallerioContent(padding, lazyState, session, categoryTchData ?: IdleResult, this, behavior,
                        favouriteShops.orEmpty(), shopsFilter, context, withCity, categoryFilter, wrapper, titleState,
                        withoutCityFilter, triggerSession)
                },
            )
        })
    }
}

/**
 * Top bar of the favourites screen: the bundle's own title (the favourites title without a
 * bundle), a close action and the search action.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun SeenTallerioBody(behavior: TopAppBarScrollBehavior, bundle: TallerioBundle?, context: Context) {
    // The close action is built from the context, and the toolbar actions come from
    // FavouriteTallerioSingletons.toolbarLambda.
    TopAppBarWithActions(
        title = { ToolBarText(stringResource(bundle?.customTitleResId ?: R.string.tap_home__favourites_shops_title)) },
        scrollBehavior = behavior,
        onNavigationClick = CloseScreenAction(context),
        actions = FavouriteTallerioSingletons.toolbarLambda
    )
}
