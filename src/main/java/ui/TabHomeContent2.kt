package ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Scaffold
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import app.atom.Content
import app.atom.selectCom as select
import app.compose.disposeEffect
import app.events.AppGlobals
import com.seldavel.tallerio.LeafletFilterType
import core.CategoriesE
import core.LocationDataSelector
import core.shops.ShopFilterType
import core.shops.ShopsE
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import app.atom.ErrorWithMsg
import app.atom.IdleResult
import scaffold.AppScaffoldComposable
import app.atom.TypedBase
import app.actions.Story
import com.seldavel.tallerio.TallerioFilter
import core.Categories
import core.model.CountryID
import core.model.LeafletThumbnail
import core.model.Shop
import core.shops.ShopsFilter
import kotlinx.coroutines.CoroutineScope
import notifications.AskNotificationsPermission

/**
 * Wraps TabHomeContent in a Scaffold whose top bar collapses as the home list scrolls.
 */
class TabHomeContent2(private val countryId: CountryID, private val listState: LazyListState, private val tabsFlow: TypedBase<ErrorWithMsg, List<Story>>?, private val shopsFlow: TypedBase<ErrorWithMsg, List<Shop>>?, private val shopsFilter: ShopsFilter, private val thumbnailsFlow: TypedBase<ErrorWithMsg, List<LeafletThumbnail>>?, private val tallerioFilter: TallerioFilter, private val featuredTallerioFlow: TypedBase<ErrorWithMsg, List<LeafletThumbnail>>?, private val openTallerioAction: OpenTallerioAction, private val query: MutableState<String>, private val searchTallerioFilter: TallerioFilter, private val categoriesFlow: TypedBase<ErrorWithMsg, Categories>?, private val onBack: () -> Unit, private val onBackState: MutableState<(() -> Unit)?>, private val dialogState: MutableState<IdleResult?>, private val scope: CoroutineScope, private val context: Context) {
	@OptIn(ExperimentalMaterial3Api::class)
	@Composable
	operator fun invoke() {
		// enterAlways hides the bar on scroll up and brings it back on any scroll down. The same
		// behavior object goes to the top bar and to the content, so both follow one scroll state.
		val topAppBarState = TopAppBarDefaults.enterAlwaysScrollBehavior()
		// This connection lets scrolls from the list inside the Scaffold reach the top bar.
		// Without it the bar never collapses.
		val modifier = Modifier.nestedScroll(topAppBarState.nestedScrollConnection)
		// The padding is passed to the content so the list is not drawn under the top bar.
		Scaffold(modifier = modifier, topBar = { TopBarContentWrapper(topAppBarState, countryId)() }) { padding ->
			TabHomeContent(listState, tabsFlow, shopsFlow, shopsFilter, thumbnailsFlow, tallerioFilter, featuredTallerioFlow, openTallerioAction, query, searchTallerioFilter, topAppBarState, categoriesFlow, onBack, onBackState, dialogState, scope, context, padding)
		}
	}
}

/**
 * The home tab: reads the country, the stories, the favourite shops, the home leaflets and the
 * categories from the store, asks for whatever is not loaded yet, and shows them in the home
 * scaffold. A part whose data has not come yet shows its own loading or empty state.
 */
@Composable
fun HomeTabContent(view: ComposeView) {
	val scope = rememberCoroutineScope()
	val context = LocalContext.current
	val countryID = select { countryID }
	val locData = select(LocationDataSelector)
	val stories = select { stories }
	val favouriteShopIds = select { favouriteShops.keys }
	val shopsFilter = remember(countryID) { ShopsFilter(countryID, ShopFilterType.Favorite()) }
	// Once the user's favourites have loaded (the row's loader asks for them), the favourite shops
	// are the country's shops whose id is in the favourite set, so a follow adds its shop at once;
	// the favourite-shops filter only names what the row's loader asks for.
	val user = select { user }
	val countryShopsFilter = remember(countryID) { ShopsFilter.forCountry(countryID) }
	val shopsState = select(countryShopsFilter) { shops[countryShopsFilter] }
	val favouriteShopsState = if (user !is Content) null else (shopsState as? Content)?.let { loaded ->
		Content(loaded.value.filter { it.id in favouriteShopIds })
	} ?: shopsState
	val tallerioFilter = remember(locData) { TallerioFilter(LeafletFilterType.HomePage, locData.countryID, locData.cityID) }
	val tallerioState = select(tallerioFilter) { tallerio[tallerioFilter] }
	// The favourite-shop leaflets are read under the filter that a follow reloads them by.
	val favoritesFilter = remember(locData) { LeafletQuery.favoritesFilter(LeafletQuery.base, locData) }
	val favoriteTallerioState = select(favoritesFilter) { favoriteTallerio[favoritesFilter] }
	val categories = select { categories }
	val listState = rememberLazyListState()
	val query = remember { mutableStateOf("") }
	val onBackState = remember { mutableStateOf<(() -> Unit)?>({}) }
	val dialogState = remember { mutableStateOf<IdleResult?>(IdleResult) }
	// The list stores the favourite-shops loader in onBackState; the home's refresh runs it, and
	// reloads the favourite leaflets and the stories too.
	val noAction = remember { mutableStateOf<(() -> Unit)?>(null) }
	val favoritesReload = remember(favoritesFilter) { mutableStateOf<(() -> Unit)?>(LoadFavoritesAction(favoritesFilter)) }
	val homeRefresh = remember(tallerioFilter, favoritesReload) { TallerioRefreshAction(tallerioFilter, noAction, noAction, onBackState, favoritesReload) }
	val refresh: () -> Unit = remember(homeRefresh, shopsFilter) {
		{
			homeRefresh()
			AppGlobals.checkNotFull(ShopsE.LoadShops(shopsFilter))
			AppGlobals.checkNotFull(CategoriesE.CategoriesLoad)
		}
	}
	// Loads once per filter; a new country or city asks again.
	disposeEffect(tallerioFilter, refresh)
	// A follow or unfollow runs the favourite-shops loader (the shops and the user's favourites).
	disposeEffect(favouriteShopIds) { onBackState.value?.invoke() }
	// A log-in that started from the home (a story's follow, a leaflet) goes on where it began.
	val bottomBarNav = select { bottomBarNav }
	disposeEffect(bottomBarNav.loginFlow, BottomBarLoginAction(bottomBarNav, context))
	AskNotificationsPermission()
	// Pull to refresh reloads; the indicator turns while the home leaflets load.
	AppScaffoldComposable(isRefreshing = tallerioState is IdleResult, onRefresh = refresh) {
	// The favourite-shop leaflets fill the favourites row (their loader keys them by this filter);
	// the home leaflets are the new offers below it.
	TabHomeContent2(
		countryID,
		listState,
		stories,
		favouriteShopsState,
		shopsFilter,
		favoriteTallerioState,
		favoritesFilter,
		tallerioState,
		OpenTallerioAction(context, tallerioFilter),
		query,
		tallerioFilter,
		categories,
		refresh,
		onBackState,
		dialogState,
		scope,
		context
	)()
	}
}
