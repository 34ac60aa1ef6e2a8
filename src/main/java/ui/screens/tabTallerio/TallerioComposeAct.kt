/*
 * Shows the leaflet tab screen. The activity may read a TallerioBundle from its intent as JSON and
 * derives a category from it. It then builds two filters from that category and the current
 * location data: one from leafletFilter and one from filterWithoutCity. Each filter's result is
 * looked up with selectByKey, and one shared load function sends a LoadTallerio event for both
 * filters; refresh, the retry button and a composition with no main data all call it.
 * TallerioScreenContent draws the main result as a list, while the second result travels to the
 * list inside a LeafletWrapper.
 */
package ui.screens.tabTallerio

import androidx.annotation.Keep
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import app.atom.ErrorWithMsg
import app.atom.IdleResult
import app.atom.TypedBase
import app.atom.isIdle
import app.atom.statedValueOrNull
import app.toolbar.FullscreenLoadingIndicator
import app.toolbar.LazyListShadowDivider
import com.seldavel.tallerio.TallerioFilter
import core.model.LeafletThumbnail
import ui.ErrorView
import ui.screens.ScreenType
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext

import app.getGson
import app.atom.Failure
import app.atom.isPending
import app.atom.selectCom as selectByKey
import app.atom.timedValueOrNull
import app.compose.BaseActivity
import app.compose.disposeEffect
import app.core.resetPartnerEventTracked
import app.events.checkNotFull

import tracking.DefaultCategory

import com.seldavel.tallerio.LeafletE

import core.isPremiumCom as isPremium
import core.selectLocationData

import favourites.tallerio.TallerioBundle

import scaffold.AppScaffoldComposable

import ui.leafletCatAll as allTallerioCategory
import ui.filterWithoutCity
import ui.leafletFilter
import ui.LeafletWrapper

@OptIn(ExperimentalMaterial3Api::class)
@Keep
class TallerioComposeAct : BaseActivity() {
    /**
     * Runs again on every recomposition, rebuilding the filters, selections and load function each
     * time. The remembered states keep the list, scaffold, bundle and load-function holder across
     * passes.
     */
    @Composable
    override fun Content() {
        val listState = rememberLazyListState()
        val scaffoldState = rememberScaffoldState()
        val context = LocalContext.current

        // rememberSaveable keeps this value across configuration changes. It is passed down as the
        // title state that TallerioListContent receives as onFullyVisible.
        val categoryID = rememberSaveable { mutableStateOf(DefaultCategory.get()) }
        // Holder for the latest load function. The refresh and retry lambdas read .value only when
        // invoked, so they call the function built in the most recent composition, with its
        // current filters. This works because the holder is reassigned after the load function is
        // built below.
        val loadFun = remember { mutableStateOf({}) }
        isPremium()

        // Decoded once per remembered instance from the intent extra keyed by the bundle's class
        // name. With no such extra the value is null, and the category falls back.
        val tallerioBundle = remember {
            mutableStateOf<TallerioBundle?>(
                if (intent.hasExtra(TallerioBundle::class.java.name)) {
                    getGson().fromJson(
                        intent.getStringExtra(TallerioBundle::class.java.name),
                        TallerioBundle::class.java
                    )
                } else null
            )
        }

        // Falls back to the all-tallerio category when there is no bundle, no filter or no filter
        // type.
        val category = (tallerioBundle.value?.filter?.type?.getCategoryID) ?: allTallerioCategory().id

        val locationData = selectLocationData()
        val mainFilter = leafletFilter(category, locationData)
        val secondaryFilter = filterWithoutCity(category, locationData)
        // True only when mainFilter has a cityID; it becomes cityMode in the screen content.
        val hasCity = mainFilter.cityID != null
        // Each selection is keyed by its own filter, so a change of category or location selects
        // the entry for the new filter. A null here is treated by TallerioScreenContent as nothing
        // loaded yet.
        val mainData = selectByKey(mainFilter) { tallerio[mainFilter] }
        val secondaryData = selectByKey(secondaryFilter) { tallerio[secondaryFilter] }
        // A null result counts as not pending. Example: main pending and secondary loaded gives
        // true; both null gives false.
        val isLoading = mainData?.isPending() == true || secondaryData?.isPending() == true
        val wrapper = LeafletWrapper(secondaryFilter, secondaryData)

        // wrapper.filter is secondaryFilter, so each call requests both filters, main first.
        val loadFunction = {
            checkNotFull(LeafletE.LoadTallerio(mainFilter))
            checkNotFull(LeafletE.LoadTallerio(wrapper.filter))
        }
        loadFun.value = loadFunction

        // Calls resetPartnerEventTracked with the tab name for the secondary data, then the main
        // data, skipping either whose timedValueOrNull is null.
        val disposeAction: () -> Unit = {
            wrapper.data.timedValueOrNull()?.let { resetPartnerEventTracked("tab_tallerio", it) }
            mainData.timedValueOrNull()?.let { resetPartnerEventTracked("tab_tallerio", it) }
        }
        // Keyed on Unit, a key that never changes between recompositions.
        disposeEffect(Unit, disposeAction)

        // The spinner is suppressed as soon as either result is a Failure. Example: main pending
        // and secondary Failure gives isLoading true but passes false.
        AppScaffoldComposable(
            isLoading = isLoading && mainData !is Failure<*> && secondaryData !is Failure<*>,
            onRefresh = { loadFun.value() },
            content = {
                val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()

                Scaffold(
                    modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
                    scaffoldState = scaffoldState,
                    topBar = { TallerioScaffoldContent(
                        scrollBehavior,
                        tallerioBundle,
                        context
                    )() },
                    content = { TallerioScreenContent(
                        it,
                        listState,
                        mainData,
                        hasCity,
                        mainFilter,
                        categoryID,
                        wrapper,
                        scrollBehavior,
                        loadFun
                    ) }
                )
            }
        )
    }
}

/**
 * Body of the leaflet list screen: the list of [tallerio] (the city section first when
 * [cityMode]), with the loading indicator, the error view and the toolbar's shadow divider drawn
 * over it. Retry and the first load call [retryAction]'s current value.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun TallerioScreenContent(
    paddingValues: PaddingValues,
    listState: LazyListState,
    tallerio: TypedBase<ErrorWithMsg, List<LeafletThumbnail>>?,
    cityMode: Boolean,
    filter: TallerioFilter,
    title: MutableState<String>,
    wrapper: LeafletWrapper,
    scrollBehavior: TopAppBarScrollBehavior,
    retryAction: MutableState<() -> Unit>
) {
    // Nothing is held for the filter yet: ask for it once.
    disposeEffect(tallerio == null) {
        // The key flips when data arrives, so this check keeps a non-null result from triggering
        // another load.
        if (tallerio == null) retryAction.value()
    }
    // Null becomes IdleResult, so the list, indicator and error view all read one non-null value.
    val result = tallerio ?: IdleResult
    Column(
        modifier = Modifier.fillMaxSize().padding(paddingValues),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // The list is always composed. The loading and error views are drawn over it.
            LazyColumn(
                state = listState,
                contentPadding = PaddingValues(0.dp, 14.dp, 0.dp, 72.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // TallerioListContent's result is applied to this LazyColumn's scope through
                // (this).
                TallerioListContent(
                    tallerioResult = result,
                    showCityTallerio = cityMode,
                    filter = filter,
                    listState = listState,
                    wrapper = wrapper,
                    onFullyVisible = title
                )(this)
            }
            // Idle includes the null case above, so a screen with no data yet shows the indicator
            // over the list.
            if (result.isIdle()) {
                FullscreenLoadingIndicator(true)
            }
            // The error shown comes from statedValueOrNull and may be null. The retry lambda is
            // remembered once, but it reads retryAction.value on each tap, so it uses the latest
            // load function.
            if (result is Failure<*>) {
                ErrorView(
                    result.statedValueOrNull()?.error,
                    ScreenType.TAB_TALLERIO,
                    remember { { retryAction.value() } }
                )
            }
            // Declared last, so it draws above the list, the indicator and the error view.
            LazyListShadowDivider(listState, scrollBehavior, 15.0f)
        }
    }
}
