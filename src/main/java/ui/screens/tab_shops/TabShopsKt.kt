/*
 * Compose UI for an all-shops tab and a favourite-shops tab, each fed by a shops result that is
 * selected from app state through a ShopsFilter. getShops turns a category id into a filter (All,
 * Top or Specific), looks up the matching result with ShopsSelector, and returns that result
 * together with the session state and the filter. AllShopsTab draws a horizontally scrolling row
 * of category chips above ShopStateContainer, which shows a list, an error view or a loading
 * indicator, or calls a load. FavouriteShopsTab builds a two-column grid through
 * ShopStateGridContainer. Side work runs through disposeEffect: RefreshEffect is keyed on itself
 * and EmptyShopsCheck on the shops result.
 */
package ui.screens.tab_shops

import android.util.Log

import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import app.atom.Content
import app.atom.ErrorWithMsg
import app.atom.Failure
import app.atom.IdleResult
import app.atom.TypedBase
import app.atom.isIdle
import app.atom.isPending
import app.atom.selectCom as select
import app.atom.selectCom as selectByKey
import app.atom.statedValueOrNull
import app.atom.timedValueOrNull
import app.compose.disposeEffect
import app.events.AppGlobals
import app.toolbar.FullscreenLoadingIndicator
import app.ui.favoriteproducts.RemoveItemSheetLambda

import core.Categories
import core.CategoriesE
import core.AppState
import core.SessionState
import core.model.Category
import core.model.CategoryID
import core.model.Shop
import core.shops.ShopFilterType
import core.shops.ShopsFilter

import sk.kimbinogreen.kimbino.R

import ui.ErrorView
import ui.LeafletCategories
import ui.screens.ScreenType

@Composable
fun AllShopsTab(
    setRefreshAction: (() -> Unit) -> Any?,
    setPending: (Boolean) -> Any?,
    selectedCategory: Category,
    setSelectedCategory: (Category) -> Unit,
    categoriesScrollState: ScrollState,
    categoriesResult: TypedBase<ErrorWithMsg, Categories>?
) {
    val context = LocalContext.current
    val ci = getShops(selectedCategory.id)

    val pg = ci.first
    val sessionState = ci.second
    val filter = ci.third
    // True only when a result exists and is pending; a null result gives false, so no pending flag
    // is raised before the first load.
    val actLoading = pg?.isPending() == true
    val countryId = select(CountryIdSelector)

    (pg.timedValueOrNull() as List<Shop>?)?.find { it.name.lowercase() == "lidl" }
        ?.let {
            Log.d("LIDL", "LIDL id : ${it.name} ${it.id} ${countryId.value}")
        }

    // Plain local, not state: ShopStateContainer assigns it through onListState during
    // composition, and the Divider's drawBehind lambda reads whatever it holds at draw time.
    var listState: LazyListState? = null

    // A new RefreshEffect is built when any of the four inputs changes, and it is handed to
    // disposeEffect keyed on that effect itself.
    val refreshEffect = remember(setPending, actLoading, setRefreshAction, filter) {
        RefreshEffect(setPending, actLoading, setRefreshAction, filter)
    }

    refreshEffect.disposeEffect(refreshEffect)

    Row(
        modifier = Modifier
            .padding(top = 16.dp)
            .horizontalScroll(categoriesScrollState),

        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        // The two internal categories always lead the chip row, the "other" one first, and they
        // stay there even when the category load failed or is idle.
        var categories = arrayListOf<Category>(
            LeafletCategories.otherInternalCategory(context),
            LeafletCategories.internalCategory(context)
        )

        Spacer(modifier = Modifier.size(10.dp))

        categoriesResult?.let {

            when (it) {

                is Content -> {
                    val result = it.value as Categories

                    // toCollection appends into the same list, so loaded categories follow the two
                    // internal chips rather than replacing them.
                    categories = result.categories.toCollection(categories)

                }

                is Failure -> {}

                is IdleResult -> {}
            }
        }
            ?: run {
                // Runs only when categoriesResult is null; Failure and IdleResult leave just the
                // two internal chips.
                AppGlobals.checkNotFull(CategoriesE.CategoriesLoad)
            }


        // Selection is decided by comparing ids, so a different Category instance with the same id
        // still shows as selected.
        categories.forEach { cat ->
            selectedCategory.let {
                TextChip(
                    selected = cat.id == it.id,
                    text = cat.name,
                    action = { setSelectedCategory(cat) }
                )
            }
        }
    }

    Box(
        modifier = Modifier
            .padding(top = 16.dp),
        contentAlignment = Alignment.TopStart
    ) {

        val favorites = select(FavouriteShopsSelector2)

        // Remembered per filter, so the container gets the same loader until the filter changes.
        val loadShops = remember(filter) { LoadShopsAction(filter) }

        ShopStateContainer(
            shopsResult = pg,
            loadData = loadShops,
            onListState = { listState = it },
            content = pg.let { shopsResult ->

                ShopStateContent(
                    shopsResult, favorites, sessionState, filter
                )
            }
        )


        // A transparent Divider with zero thickness draws nothing of its own and acts only as a
        // host for scrollDraw, which receives the captured listState.
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .drawBehind { scrollDraw(listState) },
            color = colorResource(id = R.color.transparent),
            thickness = 0.dp
        )
    }
}

@Composable
fun ShopStateContainer(
    shopsResult: TypedBase<*, *>?,
    loadData: () -> Unit,
    contentPadding: PaddingValues = PaddingValues(start = 16.dp, top = 14.dp, end = 16.dp, bottom = 72.dp),
    onListState: ((LazyListState) -> Unit)?,
    content: LazyListScope.() -> Unit
) {
    val lazyListState = rememberLazyListState()
    // Called on every composition with the same remembered state, so the caller's reference keeps
    // pointing at one state object across recompositions.
    onListState?.invoke(lazyListState)

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        when (shopsResult) {

            is Content -> {
                LazyColumn(
                    state = lazyListState,
                    contentPadding = contentPadding,
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    content = content
                )

                // A Content result can also be idle; in that case the full-screen indicator is
                // drawn over the list instead of replacing it.
                if (shopsResult.isIdle()) FullscreenLoadingIndicator(true)
            }

            is Failure -> {
                // The failure's stated value is cast to ErrorWithMsg. If it is null, ErrorView
                // gets a null error, and its retry lambda calls loadData.
                val data = shopsResult.statedValueOrNull() as ErrorWithMsg?

                ErrorView(err = data?.error, ScreenType.TAB_SHOPS) { loadData() }
            }

            is IdleResult -> FullscreenLoadingIndicator(true)

            // A null result means nothing is held for this filter yet, so loadData runs directly
            // during composition, and again on each recomposition while the result stays null.
            null -> loadData()

            else -> {}
        }
    }
}

@Composable
fun ShopStateGridContainer(
    shopsResult: TypedBase<*, *>?,
    loadData: () -> Unit,
    contentPadding: PaddingValues,
    onGridState: ((LazyGridState) -> Unit)?,
    content: LazyGridScope.() -> Unit
) {
    val gridState = rememberLazyGridState()

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Only Content and null are handled here; Failure and IdleResult fall to else and show an
        // empty box.
        when (shopsResult) {

            is Content -> {
                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    state = gridState,
                    contentPadding = contentPadding,
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    content = content
                )

                if (shopsResult.isIdle()) FullscreenLoadingIndicator(true)
            }

            null -> loadData()

            else -> {}
        }
    }
}

@Composable
fun FavouriteShopsTab(
    removeItemSheet:RemoveItemSheetLambda
) {
    val context = LocalContext.current
    val cid = select(SelectCountryId2)
    // Rebuilt only when the country id changes, so select keeps seeing the same selector object
    // otherwise.
    val favouriteShopsSelector = remember(cid) { FavouriteShopsSelector(cid) }
    val favouriteShops = select(favouriteShopsSelector)
    val session = select(SelectSessionFromState)

    // The shops result and filter come from the "other" internal category; the session from
    // getShops is not used here.
    val si = getShops(LeafletCategories.otherInternalCategory(context).id)
    val shopsResult = si.first
    val filter = si.third
    val loadDataIfEmpty = remember(filter) { LoadShopsAndCategoriesAction(filter) }

    val loadingIfEmpty = remember(shopsResult, loadDataIfEmpty) {
        EmptyShopsCheck(shopsResult, loadDataIfEmpty)
    }

    // The effect is keyed on shopsResult, so a new shops result disposes the old EmptyShopsCheck
    // and starts the current one.
    shopsResult.disposeEffect(loadingIfEmpty)

    // An IntOffset spring with low stiffness (50), handed on to ShopGridContent.
    val springSpec = spring<IntOffset>(stiffness = 50f, visibilityThreshold = IntOffset.VisibilityThreshold)
    val gridPadding = PaddingValues(top = 14.dp, bottom = 72.dp, start = 0.dp, end = 0.dp)
    val retryAction = remember(loadDataIfEmpty) { { loadDataIfEmpty() } }
    val content = shopsResult.let {
        ShopGridContent(
            it, favouriteShops, session, springSpec, filter, removeItemSheet
        )
    }
    // Which branch the container shows depends on favouriteShops, while the grid items are built
    // from shopsResult. A null favourites result therefore triggers retryAction, which loads shops
    // and categories for the filter.
    ShopStateGridContainer(
        shopsResult = favouriteShops,
        loadData = retryAction,
        contentPadding = gridPadding,
        onGridState = IgnoreGridState,
        content = content
    )
}


@Composable
fun getShops(categoryID: CategoryID): Triple<TypedBase<ErrorWithMsg, List<Shop>>?, SessionState, ShopsFilter> {
    val cid = select(SelectCountryId2)
    val session = select(SelectSessionState)

    // Example: the internal category id gives All, the other internal id gives Top, and any other
    // id such as 5 gives Specific(5). Each filter has a limit of 100000.
    val filter = ShopsFilter(
        countryID = cid,
        type = if (categoryID == LeafletCategories.internalCategoryId) ShopFilterType.All()
        else if (categoryID == LeafletCategories.otherInternalCategoryId) ShopFilterType.Top()
        else ShopFilterType.Specific(categoryID),
        limit = 100000
    )

    // remember compares keys with equals, so a ShopsFilter built on each composition keeps the
    // selector only if the filter compares by value.
    val load = remember(filter) { ShopsSelector(filter) }

    val shopsResult = selectByKey(filter, load)

    // The Triple is recomputed when any of the three keys changes; derivedStateOf has no state
    // reads of its own to track here.
    val loadSession = remember(shopsResult, filter, session) {
        derivedStateOf { Triple(shopsResult, session, filter) }
    }

    return loadSession.value
}

/**
 * Hands the loading flag to setPending and a reload of the shops for [filter] to setRefreshAction,
 * so the screen's pull-to-refresh can run it.
 */
class RefreshEffect(
    private val setPending: (Boolean) -> Any?,
    private val pending: Boolean,
    private val setRefreshAction: (() -> Unit) -> Any?,
    private val filter: ShopsFilter,
) : () -> Unit {
    /**
     * The pending flag is pushed before the refresh action, and each call hands over a new
     * LoadShopsAction for the same filter.
     */
    override fun invoke() {
        setPending(pending)
        setRefreshAction(LoadShopsAction(filter))
    }
}

/**
 * Selects the shops result that the state holds for [filter]; null until they are asked for.
 */
class ShopsSelector(private val filter: ShopsFilter) : (AppState) -> TypedBase<ErrorWithMsg, List<Shop>>? {
    /**
     * A map lookup keyed by the filter. A filter with no entry yields null, which the containers
     * treat as a signal to load.
     */
    override fun invoke(state: AppState): TypedBase<ErrorWithMsg, List<Shop>>? = state.shops[filter]
}
