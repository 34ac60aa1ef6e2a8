package core

import app.atom.timedValueOrNull
import core.model.Category
import core.model.Shop
import core.shops.ShopsFilter
import core.shops.loadShopsCached
import app.atom.StateStore
import okhttp3.OkHttpClient

suspend fun prepareCategoryResource(stateStore: StateStore<AppState>, httpClient: OkHttpClient): CategoryResource {
    val categories = stateStore.value.categories
    // Categories are refreshed only when there is no timed value yet.
    if (categories.timedValueOrNull() == null) CategoryFetcher.refreshCategories(stateStore, httpClient)
    // Read the state again, the refresh above may have filled it
    return stateStore.value.categories.timedValueOrNull()
        ?.categories
        ?.associateBy(Category::id)
        ?.let { map ->
            CategoryResource(
                map = map
            )
        }
        ?: CategoryResource(emptyMap())
}

suspend fun prepareShopResource(stateStore: StateStore<AppState>, httpClient: OkHttpClient): ShopResource {
    // Shops are stored per filter, so this lookup is keyed by the current country.
    val shopFilter = ShopsFilter.forCountry(stateStore.value.countryID)
    // A cached load runs only if there are still no shops for this filter.
    if (stateStore.value.shops[shopFilter].timedValueOrNull() == null) {
        loadShopsCached(stateStore, shopFilter, httpClient)
    }
    val shops = stateStore.value.shops[shopFilter].timedValueOrNull()
    return if (shops != null) {
        ShopResource(
            shops.associateBy(Shop::id)
        )
    } else {
        ShopResource(emptyMap())
    }
}

/** Fetches the user's favourite shops, the part of the user that this store keeps. */
suspend fun StateStore<AppState>.prepareUser(httpClient: OkHttpClient) = loadFavourites(httpClient)

/** The current country, city and branch, read through [LocationDataSelector] while composed. */
@androidx.compose.runtime.Composable
fun selectLocationData(): com.seldavel.tallerio.LocData = app.atom.selectCom(LocationDataSelector)
