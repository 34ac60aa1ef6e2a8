/*
 * Shows a shop's tallerio leaflets as a scrolling list, split into a city-bound section and a
 * section not bound to a city. TabShopTallerio keeps the reload action in remembered state and
 * passes it, with the two shop detail resources, to ShopDetailList. ShopDetailList picks between
 * the list, an empty placeholder, a loading indicator and an error view. getCitySection decides
 * which resource feeds each section from whether its filter carries a city ID and whether a
 * current city is selected. shopTallerioDuplet then lays leaflets out two per row, with ad slots
 * between rows for non-premium users.
 */
package shopdetail

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import sk.kimbinogreen.kimbino.R

import app.atom.ErrorWithMsg
import app.atom.Failure
import app.atom.ShopDetailResource
import app.atom.isIdle
import app.atom.isPending
import app.atom.selectCom as select
import app.atom.statedValueOrNull
import app.atom.timedValueOrNull
import app.compose.disposeEffect
import app.toolbar.AccentKimButtonNarrow
import app.toolbar.FullscreenEmptyPlaceholderSwipeEnabled
import app.toolbar.FullscreenLoadingIndicator
import app.ui.common2.KimImage
import app.ui.leaflet.ShopCardItemLeafletDuo
import app.tallerio.favorites.AdHolderCompose
import app.events.AppGlobals
import app.theme.typography
import core.CityID
import core.PremiumSource
import core.isPremiumCom as isPremium
import core.model.LeafletThumbnail
import core.model.ShopDetail
import core.model.toThumbnailKey
import core.shops.ShopDetailE
import core.shops.ShopDetailFilter
import databinding.LeafletAdBannerBinding
import scaffold.AppScaffoldComposable
import ui.ErrorView
import ui.ads.AdsState
import ui.screens.ScreenType
import ui.screens.location.LocationSettingsActivity

/**
 * Wires loading and reload for the given filter and draws the list inside a scaffold that offers
 * refresh.
 */
@Composable
fun TabShopTallerio(
    generalDetail: ShopDetailResource<ErrorWithMsg, ShopDetail?>,
    cityDetail: ShopDetailResource<ErrorWithMsg, ShopDetail?>,
    filter: ShopDetailFilter,
    loadAds: Boolean
) {
    val context = LocalContext.current
    val listState = rememberLazyListState()
    // The state holds the current reload lambda, so the onRefresh lambda, remembered once, calls
    // the one for the latest filter when it runs.
    val leaflet = remember { mutableStateOf<() -> Unit>({}) }
    // Ads state is created only when loadAds is true and is recreated when it changes; null leaves
    // ad slots empty.
    val ads = remember(loadAds) { if (loadAds) AdsState(emptyList()) else null }

    // This is assigned on every recomposition, but the lambda is remembered per filter, so its
    // identity changes only when the filter does.
    leaflet.value = remember(filter) { { reloadShopDetail(filter) } }

    // When the tab enters composition or the filter changes, the detail for the new filter is
    // requested.
    disposeEffect(filter, remember(filter) { { releaseShopDetail(filter) } })

    // The refresh indicator follows generalDetail alone; cityDetail's pending state is not
    // reflected here.
    AppScaffoldComposable(
        isLoading = generalDetail.isPending(),
        onRefresh = remember { { leaflet.value() } },
    ) {
        ShopDetailList(listState, generalDetail, cityDetail, ads, leaflet.value)
    }
}

/**
 * Everything shown here is chosen from generalDetail's state; cityDetail only adds rows inside the
 * list.
 */
@Composable
fun ShopDetailList(
    listState: LazyListState,
    generalDetail: ShopDetailResource<ErrorWithMsg, ShopDetail?>,
    cityDetail: ShopDetailResource<ErrorWithMsg, ShopDetail?>,
    ads: AdsState?,
    reloadAds: () -> Unit
) {
    // A null premium source means a non-premium user, and only then does shopTallerioDuplet insert
    // ad slots.
    val premium = isPremium()
    // In getCitySection, the current city decides which city-less resource is listed: cityDetail
    // when a city is set, generalDetail otherwise.
    val currentCity = select { currentCity }
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        val statedValue = generalDetail.timedValueOrNull()
        // The list opens only when generalDetail has leaflets; a missing value shows neither list
        // nor placeholder, so leaflets in cityDetail alone never open the list.
        if (!statedValue?.tallerio.isNullOrEmpty()) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
                contentPadding = PaddingValues(top = 14.dp, bottom = 72.dp),
                reverseLayout = false,
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                getCitySection(currentCity, generalDetail, cityDetail, premium, ads)
            }
        } else if (statedValue?.tallerio?.isEmpty() == true) {
            // The placeholder appears only for a loaded but empty tallerio list, not for a missing
            // value.
            FullscreenEmptyPlaceholderSwipeEnabled(stringResource(R.string.no_tallerio_placeholder))
        }

        // The Box stacks its children, so this indicator is drawn over any list or placeholder
        // already placed.
        if (generalDetail.isIdle()) {
            FullscreenLoadingIndicator(true)
        }

        // Retry calls the passed reload lambda, which TabShopTallerio sets to reload the shop
        // detail.
        if (generalDetail is Failure<*>) {
            // The message comes from the failure's stated value and may be null.
            val error = generalDetail.statedValueOrNull()
            val errorMessage = error?.error
            ErrorView(errorMessage, ScreenType.SHOP_LIST, remember(reloadAds) { { reloadAds() } })
        }
    }
}

// True when the resource has tallerio and its filter being bound to a city matches isCityOffer.
fun hasTallerioForCity(resource: ShopDetailResource<ErrorWithMsg, ShopDetail?>?, isCityOffer: Boolean): Boolean {
    // A null resource or a missing value counts as an empty list, so the result is false.
    val tallerio = resource?.timedValueOrNull()?.tallerio ?: emptyList()
    // Both conditions must hold. For example, a city-bound filter with tallerio gives false when
    // isCityOffer is false.
    return tallerio.isNotEmpty() && (resource?.timedValueOrNull()?.filter?.cityID != null) == isCityOffer
}

/**
 * Adds a shop's leaflet sections to [lazyListScope]: [shopsState] is the shop detail for the city
 * and [favoriteShopsState] the one without a city, as getCitySection takes them. A missing detail
 * (no shop to load) adds nothing.
 */
fun addLeafletSections(
    lazyListScope: LazyListScope,
    categoriesId: CityID?,
    shopsState: ShopDetailResource<ErrorWithMsg, ShopDetail?>?,
    favoriteShopsState: ShopDetailResource<ErrorWithMsg, ShopDetail?>?,
    premiumSource: PremiumSource?,
    adsState: AdsState?
) {
    if (shopsState != null && favoriteShopsState != null) {
        lazyListScope.getCitySection(categoriesId, shopsState, favoriteShopsState, premiumSource, adsState)
    }
}

/**
 * Builds both sections in order: the city header with city-bound rows or a choose-city prompt,
 * then the optional general header with city-less rows.
 */
fun LazyListScope.getCitySection(
    currentCity: CityID?,
    generalDetail: ShopDetailResource<ErrorWithMsg, ShopDetail?>,
    cityDetail: ShopDetailResource<ErrorWithMsg, ShopDetail?>,
    premium: PremiumSource?,
    ads: AdsState?
) {
    // True if either resource has leaflets under a city-bound filter; for example, cityDetail with
    // 3 leaflets and a city ID makes it true even when generalDetail is empty.
    val isTallerioCity = hasTallerioForCity(generalDetail, true) || hasTallerioForCity(cityDetail, true)
     // Checks only whether some filter names a city, whatever its leaflets; when none does, the
     // fallback item below stays blank.
     val hasWrongCity =  ((generalDetail.timedValueOrNull() )?.filter?.cityID.let { it != null } || ( cityDetail.timedValueOrNull() )?.filter?.cityID.let { it != null })

    // The city header is added even when nothing follows it in this section.
    item("stringCityCurrentOffer_Ad", content = StringCityOffer)
    if (isTallerioCity) {
        val cityTallerio = cityDetail.timedValueOrNull()
        // Each resource adds rows only when its own filter is city-bound; both can appear, kept
        // apart by their key suffixes.
        if (cityTallerio?.filter?.cityID != null) {

            shopTallerioDuplet(cityTallerio.tallerio, "_city_tallerio", premium, ads)
        }

        val generalTallerio = generalDetail.timedValueOrNull()
        if (generalTallerio?.filter?.cityID != null) {
            shopTallerioDuplet(generalTallerio.tallerio, "_general_tallerio", premium, ads)
        }
    } else {
        // Reached when no city-bound filter has leaflets, and it offers picking a city only if
        // some filter names one.
        item("noDataCityCurrentOffer_Ad") {
            val context = LocalContext.current
            if (hasWrongCity) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    KimImage()
                    Text(
                        text = stringResource(R.string.no_tallerio_placeholder),
                        modifier = Modifier.padding(top = 16.dp),
                        style = typography().h2
                    )
                    AccentKimButtonNarrow(
                        Modifier.padding(top = 16.dp),
                        stringResource(R.string.shop_detail_tab_branches__choose_city),
                        onClick = { chooseCityDialog(context) }
                    )
                    Spacer(modifier = Modifier.height(55.dp))
                }
            }
        }
    }

    // The general header appears only when a filter without a city has leaflets.
    val isTallerioOffer = hasTallerioForCity(generalDetail, false) || hasTallerioForCity(cityDetail, false)
    if (isTallerioOffer) {
        item("stringCurrentOffer_Ad", content = StringOffer)
    }
    val cityTallerio = cityDetail.timedValueOrNull()
    // The currentCity checks here and below exclude each other, so at most one city-less resource
    // is listed.
    if (cityTallerio != null && cityTallerio.filter.cityID == null && currentCity != null) {
        shopTallerioDuplet(cityTallerio.tallerio, "_city_tallerio", premium, ads)
    }

    val generalTallerio = generalDetail.timedValueOrNull()
    if (generalTallerio != null && generalTallerio.filter.cityID == null && currentCity == null) {
        shopTallerioDuplet(generalTallerio.tallerio, "_general_tallerio", premium, ads)
    }
}

/**
 * Turns a leaflet list into keyed LazyColumn rows of two, with ad items in between.
 */
fun LazyListScope.shopTallerioDuplet(
    tallerio: List<LeafletThumbnail>?,
    stringRes: String,
    premium: PremiumSource?,
    ads: AdsState?
) {
    // Leaflets are deduplicated by id plus suffix; because the suffix is fixed for the whole call,
    // each id appears once. For example, 7 leaflets give 4 rows, and the last row holds one.
    tallerio.orEmpty()
        .distinctBy { it.toThumbnailKey().uniqueId + stringRes }
        .chunked(2)
        .forEachIndexed { position, items ->
            val first = items.firstOrNull()
            // Row and ad keys derive from the first leaflet's unique id.
            val key = first?.toThumbnailKey()?.uniqueId ?: "-1"

            // Non-premium users get an ad slot before every third pair (except the first).
            if (position % 3 == 0 && position != 0 && premium == null) {
                // The ad key comes from the first leaflet of the following pair and the list suffix,
                // so the final key is "<id><stringRes>_Ad_Ad".
                val adKey = "${key + stringRes}_Ad"
                // A new map is made for each ad slot when the list content is built and is handed
                // to AdHolderCompose with the row position; with 10 rows, slots come before
                // positions 3, 6 and 9.
                val adBindings = LinkedHashMap<Int, LeafletAdBannerBinding>()
                // The shared contentType lets LazyColumn reuse ad items only for other ad items.
                item("${adKey}_Ad", contentType = "AdHolderCompose") {
                    // Without ads state the slot stays in the list but draws nothing.
                    if (ads != null) AdHolderCompose(position, ads, adBindings)
                }
            }
            item("${key + stringRes}") {
                // The first row gets a smaller top gap than later rows.
                if (position == 0) {
                    Spacer(modifier = Modifier.height(8.dp))
                } else {
                    Spacer(modifier = Modifier.height(16.dp))
                }
                // When the last row has a single leaflet, leafletB is null.
                ShopCardItemLeafletDuo(leafletA = items.firstOrNull(), leafletB = items.getOrNull(1))
            }
        }
}

/** Asks for the shop detail of [filter] again, bypassing what is already loaded. */
private fun reloadShopDetail(filter: ShopDetailFilter) {
    // Forcing both the filter and its city-less form refreshes the city-bound and city-less
    // details together.
    AppGlobals.checkNotFull(ShopDetailE.LoadShop(filter, force = true))
    AppGlobals.checkNotFull(ShopDetailE.LoadShop(filter.toFilterWithoutCity(), force = true))
}

/** Requests the shop detail of [filter], with and without its city, unless it is already loaded. */
private fun releaseShopDetail(filter: ShopDetailFilter) {
    AppGlobals.checkNotFull(ShopDetailE.LoadShop(filter))
    AppGlobals.checkNotFull(ShopDetailE.LoadShop(filter.toFilterWithoutCity()))
}

/** Opens the country and city settings, where the user picks a city. */
private fun chooseCityDialog(context: Context) {
    context.startActivity(Intent(context, LocationSettingsActivity::class.java))
}

/** Header above the leaflets valid in the current city. */
private val StringCityOffer: @Composable LazyItemScope.() -> Unit = {
    OfferHeader(stringResource(R.string.shop_detail_city_tallerio_header))
}

/** Header above the leaflets not bound to a city. */
private val StringOffer: @Composable LazyItemScope.() -> Unit = {
    OfferHeader(stringResource(R.string.shop_detail_tallerio_header))
}

@Composable
private fun OfferHeader(text: String) {
    // Both section headers use this full-width h2 text with 16 dp of side padding.
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        style = typography().h2
    )
}
