/*
 * Loads shop lists from three shop endpoints into the app state and reacts to shop actions
 * dispatched on a StateAtom of AppState. Each fetch function builds a query URL, downloads it with
 * the default headers and parses the JSON array through toShopList, which needs a
 * CategoryResource. That is why every caller prepares the resource before loading. handleAction
 * keeps push subscriptions in step with the favourite shops and stores loaded lists under property
 * lenses. Those lenses are keyed by the filter where one is given.
 */
package core.shops

import app.atom.ApiResult
import app.atom.Content
import app.atom.Failure
import app.atom.GetRequest
import app.atom.IdleResult
import app.atom.JsonNode
import app.atom.NetworkUtils
import app.atom.StateAtom
import app.atom.StateStore
import app.atom.loadOrUpdate
import app.atom.mapArray
import app.atom.update
import app.atom.timedValueOrNull as valueOrNull

import api.UrlBuilder

import app.events.AppGlobals

import lens.shopsSimilarProperty
import lens.bindTo as bindValue
import lens.shopsProperty
import lens.userProperty

import mapping.ScopedMapper

import json.builder.RequestHeaders

import core.AppState
import core.CategoryResource
import core.User
import core.prepareCategoryResource
import core.prepareShopResource
import core.prepareUser
import core.subscribeToShop
import core.unsubscribeFromShop

import core.model.Shop
import core.model.ShopFavorite
import core.model.ShopID
import com.seldavel.tallerio.parseShop

import okhttp3.OkHttpClient

suspend fun loadShopsCached(store: StateStore<AppState>, filter: ShopsFilter, client: OkHttpClient)
{
	// The resource is prepared outside the lambda so the parser in fetchShopList can use it.
	val resource = prepareCategoryResource(store, client)
	// The data is stored under the lens bound to this filter, so each filter has its own entry,
	// and the age passed is 86_400_000 ms (24 hours).
	loadOrUpdate(
		store,
		shopsProperty().bindValue(filter),
		86_400_000L
	) {
		fetchShopList(client, filter, filter.limit, resource)
	}
}

suspend fun fetchShopList(client: OkHttpClient, filter: ShopsFilter, limit: Int?, resource: CategoryResource): ApiResult<List<Shop>>
{
	// A null limit becomes "?limit=1000", and a limit of 20 becomes "?limit=20".
	val limitParam = limit?.let {
		"?limit=$limit"
	} ?: "?limit=1000"
	// Only a Specific filter narrows the list by category.
	val categoryParam = when (val type = filter.type) {
		is ShopFilterType.Specific -> "&categoryId=${ type.categoryId.value }"

		is ShopFilterType.KimbinoEvent -> ""

		else -> ""
	}
	// All adds sortByOrderAll, Top adds sortByTop=true and KimbinoEvent adds no ordering.
	val orderParam = when (val type = filter.type) {
		is ShopFilterType.KimbinoEvent -> ""
		is ShopFilterType.All -> "&sortByOrderAll=true"
		is ShopFilterType.Top -> "&sortByTop=true"
		else -> "&sortByTop=${ filter.type == ShopFilterType.Top() }"
	}
	return NetworkUtils.downloadAndParse(
		url = UrlBuilder.build("shop/list/$limitParam$categoryParam$orderParam"),
		client = client,
		method = GetRequest,
		headers = RequestHeaders.defaultHeaders(),
		parser = ScopedMapper(resource, ::toShopList)
	)
}

suspend fun fetchPopularShops(client: OkHttpClient, limit: Int, resource: CategoryResource): ApiResult<List<Shop>>
{
	return NetworkUtils.downloadAndParse(
		url = UrlBuilder.build("shop/popular/?limit=$limit"),
		client = client,
		method = GetRequest,
		headers = RequestHeaders.defaultHeaders(),
		parser = ScopedMapper(resource, ::toShopList)
	)
}

suspend fun fetchSimilarShops(client: OkHttpClient, id: ShopID, resource: CategoryResource): ApiResult<List<Shop>>
{
	return NetworkUtils.downloadAndParse(
		url = UrlBuilder.build("shop/similar/?shopId=${ id.value }"),
		client = client,
		method = GetRequest,
		headers = RequestHeaders.defaultHeaders(),
		parser = ScopedMapper(resource, ::toShopList)
	)
}

fun toShopList(json: JsonNode, categoryResource: CategoryResource): List<Shop>
{
	// Entries that parseShop maps to null are dropped, so the list can be shorter than the JSON
	// array.
	return json.mapArray(ScopedMapper(categoryResource, ::parseShop)).filterNotNull()
}

// Returns null when the refreshed user state holds no user.
suspend fun StateAtom<AppState>.handleAction(
	client: OkHttpClient,
	action: ShopsE
): Unit?
{
	val store = this
	when (action) {
		is ShopsE.RefreshSubscribe -> {
			// Only the keys of the favouriteShops map are used, one subscription per shop ID.
			val allShopsSubscriptions = (store.value as AppState).favouriteShops

			allShopsSubscriptions.forEach {
				(shopId, _) -> subscribeToShop(shopId)
			}
		}

		is ShopsE.RefreshFavouriteShopsEvent -> {
			// The age of 0L is passed, then the user is read back from the state.
			loadOrUpdate(
				store, userProperty(), 0L
			) {
				store.prepareUser(client)
			}
			val user = userProperty().getter(store.value).valueOrNull() ?: return null
			// Every favourite ID maps to a ShopFavorite holding true, and this replaces the whole
			// favouriteShops map.
			val shopsMap = user.favouriteShops.associateWith {
				ShopFavorite(Content(true))
			}
			update(
				store, { it.copy(favouriteShops = shopsMap) }
			)
		}

		is ShopsE.LoadFavouriteShops -> {
			// Every current favourite is unsubscribed first, and only a user in Content state is
			// subscribed again below.
			val allShopsSubscriptions = (store.value as AppState).favouriteShops
			allShopsSubscriptions.forEach {
				(shopId, _) ->
				unsubscribeFromShop(shopId)
			}
			val newResource = prepareShopResource(store, client)
			val userState = userProperty().getter(store.value)

			if (userState !== null)
			{
				// On Failure or IdleResult the subscriptions stay removed and the state is
				// unchanged.
				when (userState) {
					is Failure -> Unit

					is IdleResult -> Unit

					is Content<*> -> {
						val userFavouritesShops =
							(userState.value as User).favouriteShops
						val favouritesShops =
							newResource.map.filterKeys { it in userFavouritesShops }.values.toList()
						update(
							store, FavouriteShopsUpdate(action, favouritesShops)
						)
						userFavouritesShops.forEach {
							subscribeToShop(it)
						}
					}
				}
			}
		}

		is ShopsE.LoadShopsSimilar -> {
			val newResource = prepareCategoryResource(store, client)
			val loadState =
				shopsSimilarProperty()
			loadOrUpdate(
				store, loadState, 3_600_000L
			) {
				fetchSimilarShops(client, action.shopID, newResource)
			}
		}

		is ShopsE.LoadShopsPopular -> {
			val newResource = prepareCategoryResource(store, client)
			val loadState =
				shopsSimilarProperty()
			loadOrUpdate(
				store, loadState, 3_600_000L
			) {
				// The popular request is fixed at 10 shops.
				fetchPopularShops(client, 10, newResource)
			}
		}

		is ShopsE.LoadShops -> {
			val type = action.filter.type

			// A Favorite filter is not fetched here but passed to AppGlobals.checkNotFull as a
			// LoadFavouriteShops action.
			if (type is ShopFilterType.Favorite)
			{
				AppGlobals.checkNotFull(
					ShopsE.LoadFavouriteShops(action.filter)
				)
			} else {
				val newResource = prepareCategoryResource(store, client)
				loadOrUpdate(
					store,
					shopsProperty().bindValue(action.filter),
					3_600_000L
				) {
					fetchShopList(client, action.filter, action.filter.limit, newResource)
				}
			}
		}
	}
	// Every branch ends here, so only the early return in the refresh branch yields null.
	return Unit
}
