/*
 * Shows one category's shops and tallerio for the user's selected country and city, and opens that
 * screen from other screens. CategoryDetailScreen builds shop and leaflet filters from the
 * category id and location, reads each filter's state from the store by key, and sends load or
 * refresh events through AppGlobals.checkNotFull. The same filters feed a stored refresh lambda, a
 * loading flag for the app scaffold and a one-time load effect. The LazyListScope extensions add
 * the list rows: two-per-row tallerio, placeholder rows and a shops row. openCategoryDetail passes
 * the category to CategoryDetailActivity as JSON.
 */
@file:JvmName("Category_detailKt")

package ui

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.annotation.Keep
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.seldavel.tallerio.LeafletE
import com.seldavel.tallerio.LeafletFilterType
import com.seldavel.tallerio.TallerioFilter
import app.core.resetPartnerEventTracked
import app.myaccount.ToolBarText
import app.toolbar.TopAppBarWithActions
import favourites.tallerio.shopsToolbarLambda
import ui.screens.tabTallerio.localizedCategoryName
import scaffold.AppScaffoldComposable
import core.isPremiumCom as isPremium
import core.selectLocationData
import core.model.CategoryThumbnail
import core.model.LeafletThumbnail
import core.model.Shop
import core.model.toThumbnailKey
import core.shops.ShopFilterType
import core.shops.ShopsE
import core.shops.ShopsFilter
import tracking.DefaultCategory
import androidx.compose.runtime.LaunchedEffect as CallOnceScreen
import zalbeLor.EventLogger
import app.events.AppGlobals
import app.events.analytics
import app.getGson
import app.tallerio.favorites.FavoriteLeafletDuoCard as LeafletDupletRow
import navigation.ShopDetailTab as LaunchedFrom
import app.billing.ShopHelpers.Companion.openShops as openShopsList
import ui.screens.shopDetail.launchShopDetail
import tabs.TabType
import sk.kimbinogreen.kimbino.R
import app.atom.ErrorWithMsg
import app.atom.IdleResult
import app.atom.TypedBase
import app.atom.isPending
import app.atom.selectCom as select
import app.atom.selectCom as selectByKey
import app.atom.timedValueOrNull
import ui.ads.AdsState
import ui.screens.tab_home.tapHome_ContentRow as addTapHomeContentRow
import ui.screens.tab_home.NavigationHeaderRow
import app.activity.findAppCompatActivity

/**
 * Intent extra key under which openCategoryDetail stores the category thumbnail as Gson JSON;
 * whatever reads the extra has to use this same key.
 */
@Keep
const val CATEGORY_DETAIL = "search"
@Keep
const val KIMBINO_EVEWNT_DETAIL = "kimbino_evewnt_detail"

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CategoryDetailScreen(categoryThumbnail: CategoryThumbnail) {
    val context = LocalContext.current
    // Held in remembered state and reassigned on every composition further down, so callers that
    // invoke onRefresh.value always get the lambda built from the current filters.
    val onRefresh = remember { mutableStateOf<() -> Unit>({}) }
    // Read from DefaultCategory only on the first composition; rememberSaveable keeps it across
    // recreation, and it is later passed on as the rows' openTimestamp.
    val newCategory = rememberSaveable { mutableStateOf(DefaultCategory.get()) }

    val locationData = selectLocationData()
    isPremium()
    AdsState(emptyList())

    // Shops are filtered by country and this category only; no city is involved.
    val shopsFilter = ShopsFilter(locationData.countryID, ShopFilterType.Specific(categoryThumbnail.id))

    val leafletFilter = TallerioFilter(
        LeafletFilterType.CategoryFilter(categoryThumbnail.id),
        locationData.countryID,
        locationData.cityID
    )

    // This is the same category filter without a city, so the country-wide tallerio are fetched
    // and cached under their own key.
    val leafletFilterNoCity = TallerioFilter(
        LeafletFilterType.CategoryFilter(categoryThumbnail.id),
        locationData.countryID,
        null
    )


    // A refresh sends three events: reload the shops, and refresh the tallerio for both the city
    // filter and the country-wide filter.
    onRefresh.value = {
        AppGlobals.checkNotFull(ShopsE.LoadShops(shopsFilter))
        AppGlobals.checkNotFull(LeafletE.RefreshTallerio(leafletFilter))
        AppGlobals.checkNotFull(LeafletE.RefreshTallerio(leafletFilterNoCity))
    }

    // selectByKey reads the store entry for this exact filter; null means nothing has been stored
    // for it yet, not an empty list.
    val shopsState = selectByKey(shopsFilter) { shops[shopsFilter] }
    // The category's shops load once nothing is held for their filter.
    if (shopsState == null) AppGlobals.checkNotFull(ShopsE.LoadShops(shopsFilter))
    val tallerioStateCategories = selectByKey(leafletFilter) { tallerio[leafletFilter] }
    val tallerioStateCategoriesNoCountry = selectByKey(leafletFilterNoCity) { tallerio[leafletFilterNoCity] }

    val hasCityId = leafletFilter.cityID != null
    // Wraps the country-wide filter with its state; the effect below reads this wrapper for
    // partner tracking.
    val tallerioMapState = LeafletWrapper(
        leafletFilterNoCity,
        tallerioStateCategoriesNoCountry
    )
    val partnerListState: LazyListState = rememberLazyListState()

    val scaffoldState: ScaffoldState = rememberScaffoldState()

    // True while any of the three states is pending; a null state counts as not loading.
    val isLoading = shopsState?.isPending() == true
            || tallerioStateCategories?.isPending() == true
            || tallerioStateCategoriesNoCountry?.isPending() == true

    select { favouriteShops.keys }
    selectLocationData()

    // Keyed on the city tallerio value, so the effect runs on first composition and again whenever
    // that value changes. If the city state is still null, it triggers the first load. Once
    // country-wide tallerio exist, it resets partner tracking with them.
    CallOnceScreen(tallerioStateCategories?.timedValueOrNull()) {
        if (tallerioStateCategories == null) {
            AppGlobals.checkNotFull(LeafletE.LoadTallerio(leafletFilter))
        }
        tallerioMapState.data?.timedValueOrNull()?.let { tallerio ->
            resetPartnerEventTracked("CategoryDetail", tallerio)
        }
    }

    // Reads onRefresh.value at call time instead of capturing it, so a retry uses the filters from
    // the latest composition.
    val onRetry: () -> Unit = {
        onRefresh.value()
    }
    AppScaffoldComposable(
        isLoading = isLoading,
        onRefresh = onRetry
    ) {
        // Connected to the Scaffold through nestedScroll, so the top bar hides as the list scrolls
        // down and comes back on any upward scroll.
        val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()
        Scaffold(
            modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
            scaffoldState = scaffoldState,
            topBar = {
                TopAppBarWithActions(
                    title = { ToolBarText(context.localizedCategoryName(categoryThumbnail)) },
                    scrollBehavior = scrollBehavior,
                    onNavigationClick = FinishActivityAction(context),
                    actions = shopsToolbarLambda
                )
            },
            content = { padding ->
                CategoryDetailContent2(partnerListState, tallerioStateCategories ?: IdleResult, shopsState ?: IdleResult, scrollBehavior,
                    shopsFilter, context, hasCityId, leafletFilter, tallerioMapState, newCategory, onRefresh)(padding)
            }
        )
    }
}

/**
 * Puts a lazy list inside the scaffold's padding. Of its parameters, only padding,
 * tallerioListState and newCategory are read; the list holds only the placeholder rows.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CategoryDetailContent2(
    padding: PaddingValues,
    tallerioListState: LazyListState,
    tallerioState: TypedBase<ErrorWithMsg, List<LeafletThumbnail>>?,
    shopsState: TypedBase<ErrorWithMsg, List<Shop>>?,
    scrollBehavior: TopAppBarScrollBehavior,
    shopsFilter: ShopsFilter,
    context: Context,

    hasCityId: Boolean,
    leafletFilter: TallerioFilter,
    tallerioData: LeafletWrapper,
    newCategory: MutableState<String>,
    onRefresh: MutableState<() -> Unit>
) {
    LazyColumn(
        modifier = Modifier.padding(padding),
        state = tallerioListState
    ) {
        placeholderItems(newCategory.value)
    }
}

/**
 * Shows the general tallerio of [wrapper] under a navigation header, or runs [loadAction]
 * when no tallerio are available yet.
 */
@OptIn(ExperimentalFoundationApi::class)
fun LazyListScope.generalTallerio(
    wrapper: LeafletWrapper,
    state: LazyListState,
    loadAction: () -> Unit = { AppGlobals.checkNotFull(LeafletE.LoadTallerio(wrapper.filter)) },
    openTimestamp: String
) {
    // Null when the wrapper has no state or the state holds no timed value; an empty list still
    // counts as present.
    val tallerio = wrapper.data?.timedValueOrNull()
    if (tallerio != null) {
        // The header key is fixed, so this section can appear only once in a given list.
        stickyHeader(key = "NavigationHeaderRow_") {
            NavigationHeaderRow()
        }
        tallerioDuplet(tallerio, "_general_tallerio", openTimestamp)
    } else {
        // This runs while the list content is built, so it fires again on each rebuild until
        // tallerio arrive.
        loadAction()
    }
}

/**
 * Lays out the tallerio two per row, skipping tallerio whose unique id repeats.
 */
fun LazyListScope.tallerioDuplet(
    tallerio: List<LeafletThumbnail>?,
    keySuffix: String,
    openTimestamp: String
) {
    // Dedup uses the unique id plus a constant suffix, so it is effectively by unique id. Rows
    // hold two tallerio each: five tallerio give three rows, the last with one. A null list gives
    // no rows.
    val pairs = (tallerio ?: emptyList())
        .distinctBy { it.toThumbnailKey().uniqueId + keySuffix }
        .chunked(2)
    // Each row's key is the unique id of its first leaflet plus the suffix; the suffix keeps these
    // keys apart from rows built with another suffix in the same list.
    pairs.forEachIndexed { index, pair ->
        val key = pairs[index].firstOrNull()?.toThumbnailKey()?.uniqueId ?: "-1"
        item(key = key + keySuffix) {
            // The first row gets an 8dp gap above it and every later row a 16dp gap.
            if (index == 0) {
                Spacer(Modifier.height(8.dp))
            } else {
                Spacer(Modifier.height(16.dp))
            }
            // In the last row of an odd count, the second slot is null.
            LeafletDupletRow(pair.firstOrNull(), pair.getOrNull(1), openTimestamp)
        }
    }
}

/**
 * [generalTallerio] under its navigation header, loading the tallerio of [wrapper] while there
 * are none yet.
 */
fun LazyListScope.tallerioSectionAutoLoad(wrapper: LeafletWrapper, state: LazyListState, openTimestamp: String) =
    generalTallerio(wrapper, state, openTimestamp = openTimestamp)

/**
 * Adds three rows keyed "0placeholder_general" to "2placeholder_general", each showing a pair of
 * empty leaflet cards.
 */
fun LazyListScope.placeholderItems(openTimestamp: String) {
    for (index in 0 until 3) {
        item(key = "${index}placeholder_general") {
            LeafletDupletRow(null, null, openTimestamp)
        }
    }
}

/**
 * Adds a titled content row whose header action opens the full shop list for shopsFilter; the
 * row's body is ShopsRow.
 */
fun LazyListScope.shopsContentRow(
    shopsState: TypedBase<ErrorWithMsg, List<Shop>>?,
    shopsFilter: ShopsFilter,
    launchedFrom: LaunchedFrom,
    context: Context
) {
    addTapHomeContentRow(
        R.string.category_detail_shops_title,
        { context.openShopsList(shopsFilter) },
        16.dp,
        10.dp
    ) {
        ShopsRow(shopsState, shopsFilter, context, launchedFrom)
    }
}

/**
 * Logs the analytics event before the launch, so the event is recorded even if starting the
 * activity then fails.
 */
fun Context.openCategoryDetail(
    categoryThumbnail: CategoryThumbnail,
    entered: TabType
) {
    EventLogger.logCategoryDetail(analytics, categoryThumbnail, entered)
    val context = findAppCompatActivity(this)

    // Any exception thrown while building the intent or starting the activity is swallowed, and
    // the user stays on the current screen.
    try {
        val intent = Intent(context, CategoryDetailActivity::class.java)
        intent.putExtra(CATEGORY_DETAIL, getGson().toJson(categoryThumbnail))
        context.startActivity(intent)
    } catch (ignored: Exception) {
    }
}

/**
 * Delegates to the Context version, using the view's own context.
 */
fun View.openCategoryDetailFromView(
    startType: CategoryThumbnail,
    entered: TabType
) {
    context.openCategoryDetail(startType, entered)
}

/**
 * The category's shops as cards: three placeholders while loading, nothing on failure or before
 * any state exists. A card opens the shop detail, logged as opened from [launchedFrom].
 */
@OptIn(androidx.compose.material.ExperimentalMaterialApi::class)
@Composable
private fun ShopsRow(
    shopsState: TypedBase<ErrorWithMsg, List<Shop>>?,
    shopsFilter: ShopsFilter,
    context: Context,
    launchedFrom: LaunchedFrom
) {
    // Any state other than idle or content, including errors and null, renders nothing.
    when (shopsState) {
        is app.atom.IdleResult -> repeat(3) { categorydetail.components.categoryShopItemCardPlaceholder() }
        is app.atom.Content -> shopsState.value.forEach { shop ->
            val favorite = select(shop.id) { favouriteShops[shop.id]?.favorite ?: app.atom.Content(false) }
            ui.screens.tab_shops.ShopItemCard(
                shopID = shop.id,
                uri = shop.logo,
                favorite = favorite,
                onClick = { context.launchShopDetail(shop.id, shop.name, launchedFrom) },
                name = shop.name,
                shopLikeLocation = zalbeLor.FE.FollowShopLocation.ShopList
            )
        }
        else -> Unit
    }
}
