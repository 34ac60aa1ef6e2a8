/*
 * Talks to the favourite-products and promo-products endpoints and turns FavoriteProducts actions
 * into those calls. Each network function builds an OkHttp request and awaits it. It then parses
 * the JSON body, logs the response and passes it to handleUnauthorized, before mapping the outcome
 * to an Outcome. Any failure is wrapped with the message kept in the coroutine context.
 * handleFavoriteProductsAction dispatches the actions: the two list actions load into AppState
 * through lenses. Add, update, remove and cleanup each send their request and then pass GetList to
 * AppGlobals.checkNotFull. Add and update failures also show a toast on the main thread.
 */
package core.card

import androidx.annotation.Keep
import app.atom.UserSession
import app.activity.ViewUtils
import app.card.AlreadyAddedToast
import app.card.AlreadyAddedToast2
import app.card.EmptyJsonBody
import app.card.EmptyJsonBody2
import app.card.ProductLeaflet
import app.card.ProductUpdateBody
import app.card.ProductUpdateBody2
import app.card.ProductsLeafletParser
import app.card.ProductsLeafletParserCopy
import app.card.UpdateProductsStateStep2
import app.card.UpdateProductsStateStep3
import app.events.AppGlobals
import com.google.gson.JsonParser
import core.AppState
import core.AppStateFavoriteProductsListProperty
import core.PromoProductsListProperty
import core.model.FavoriteProduct
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Response
import json.builder.RequestHeaders
import app.atom.ApiError
import app.atom.Content
import app.atom.CoroutineMsg
import app.atom.DeleteRequest
import app.atom.ErrorReporter
import app.atom.ErrorWithMsg
import app.atom.GetRequest
import app.atom.JsonNode
import app.atom.JsonRootNode
import app.atom.Outcome
import app.atom.PutRequest
import app.atom.StateAtom
import app.atom.JsonExtractors.asArray
import app.atom.JsonExtractors.asBoolean
import app.atom.JsonExtractors.asIntOrNull
import app.atom.JsonExtractors.asLong
import app.atom.JsonExtractors.asLongOrNull
import app.atom.JsonExtractors.asString
import app.atom.JsonExtractors.asStringOrNull
import app.atom.awaitCall
import app.atom.buildRequest
import app.atom.JsonExtractors.child
import app.atom.handleUnauthorized
import app.atom.load
import app.atom.logGrafanaError
import app.atom.logGrafanaResponse
import app.atom.JsonExtractors.mapArray
import app.atom.newRequest
import app.atom.parseError
import api.UrlBuilder
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext

/**
 * Requests understood by handleFavoriteProductsAction, which maps each variant to one list load or
 * one network call.
 */
@Keep
sealed class FavoriteProducts : UserSession {
    @Keep
    data object GetList : FavoriteProducts()
    @Keep
    data object GetPromoList : FavoriteProducts()
    @Keep
    data class Add(val name: String, val isCompleted: Boolean = false, val isPromo: Boolean = false) : FavoriteProducts()
    @Keep
    data class Remove(val id: Long) : FavoriteProducts()
    /**
     * The optional fields default to null and are handed on as they are to updateFavoriteProduct.
     */
    @Keep
    data class Update(val id: Long, val isCompleted: Boolean? = null, val isPromo: Boolean? = null, val name: String? = null): FavoriteProducts()
    @Keep
    data object CleanFavoritesProducts : FavoriteProducts()
}

/**
 * Reads the user's favourites list. A response succeeds only if the status parsed from the body is
 * in 200..299 and the HTTP code is 200 or 201; the body is then read by parseFavoriteProductsList.
 * The other network functions below follow this same sequence and differ only in request and
 * result.
 */
suspend fun fetchFavoriteProducts(client: OkHttpClient): Outcome<ErrorWithMsg, List<FavoriteProduct>> {
    val request = buildRequest(
        UrlBuilder.build("user/favorite-products/"),
        RequestHeaders.defaultHeaders(),
        GetRequest
    )
    // Declared outside the try so the catch can report how far the call got; both stay null if the
    // call itself threw.
    var response: Response? = null
    var bodyString: String? = null
    val result: Outcome<ApiError, List<FavoriteProduct>> = try {
        val call = client.newCall(request)
        val httpResponse = awaitCall(call)
        response = httpResponse
        // The body is read once into a string and stored before parsing, so a parse error can
        // still log the raw text. A response with no body throws here and ends as BadResponse.
        val body = httpResponse.body!!.string()
        bodyString = body
        val code = httpResponse.code
        val root = JsonRootNode(JsonParser.parseString(body))
        val statusObj = parseError(root, code)
        // Logging and handleUnauthorized run for every response whose body parsed, before the
        // status decides the outcome. A body that fails to parse skips both and goes straight to
        // the catch.
        logGrafanaResponse(request, httpResponse, body)
        handleUnauthorized(httpResponse.request, httpResponse)
        // Two checks. For example, a 204 whose body reports a status in range becomes
        // ServerError(204, "", ""). A body status of 404 becomes ServerError with the body's own
        // status and message, whatever the HTTP code was.
        if (statusObj.code in 200..299) {
            if (code == 200 || code == 201) {
                Outcome.Success(parseFavoriteProductsList(root))
            } else {
                val error = ApiError.ServerError(code, "", "")
                ErrorReporter.logError(error)
                Outcome.Failure(error)
            }
        } else {
            val error = ApiError.ServerError(statusObj.code, statusObj.status, statusObj.message ?: "")
            ErrorReporter.logError(error)
            Outcome.Failure(error)
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so a cancelled coroutine stops instead of returning a Failure.
        throw e
    } catch (e: Exception) {
        val url = request.url.toString()
        // Fallbacks for failures before a response arrived: code 0, empty headers and the literal
        // text "null" as body.
        val finalResponse = response?.code ?: 0
        val cacheHeaders = response?.headers ?: Headers.headersOf()
        val finalBody = bodyString ?: "null"
        val error = e.toString()
        // SocketTimeoutException, UnknownHostException and ConnectException are IOException
        // subclasses, so they must be matched before the IOException branch or they would become
        // IoError. Anything that is not an IOException, such as a Gson parse error or the
        // missing-body exception, becomes BadResponse.
        val apiError = when (e) {
            is SocketTimeoutException -> ApiError.TimeoutError(e.message ?: "")
            is UnknownHostException, is ConnectException -> ApiError.NoConnectionError(e.message ?: "")
            is IOException -> ApiError.IoError(url, finalResponse, cacheHeaders, finalBody, error)
            else -> ApiError.BadResponse(url, finalResponse, cacheHeaders, finalBody, error)
        }
        ErrorReporter.logError(apiError)
        // Each failure is reported twice: to ErrorReporter, and with request, response and raw
        // body to logGrafanaError.
        logGrafanaError(request, response, bodyString, apiError)
        Outcome.Failure(apiError)
    }
    // Failures carry the message stored in the calling coroutine's context
    return when (result) {
        is Outcome.Failure -> Outcome.Failure(ErrorWithMsg(coroutineContext[CoroutineMsg.Key]?.msg!!, result.value))
        is Outcome.Success -> result
    }
}

/**
 * Same request, status and error handling as fetchFavoriteProducts, for promo-products/list/. The
 * list is read by parsePromoProductsList from the body's promo_products field instead of the root.
 */
suspend fun fetchPromoProducts(client: OkHttpClient): Outcome<ErrorWithMsg, List<FavoriteProduct>> {
    val request = buildRequest(
        UrlBuilder.build("promo-products/list/"),
        RequestHeaders.defaultHeaders(),
        GetRequest
    )
    var response: Response? = null
    var bodyString: String? = null
    val result: Outcome<ApiError, List<FavoriteProduct>> = try {
        val call = client.newCall(request)
        val httpResponse = awaitCall(call)
        response = httpResponse
        val body = httpResponse.body!!.string()
        bodyString = body
        val code = httpResponse.code
        val root = JsonRootNode(JsonParser.parseString(body))
        val statusObj = parseError(root, code)
        logGrafanaResponse(request, httpResponse, body)
        handleUnauthorized(httpResponse.request, httpResponse)
        if (statusObj.code in 200..299) {
            if (code == 200 || code == 201) {
                Outcome.Success(parsePromoProductsList(root))
            } else {
                val error = ApiError.ServerError(code, "", "")
                ErrorReporter.logError(error)
                Outcome.Failure(error)
            }
        } else {
            val error = ApiError.ServerError(statusObj.code, statusObj.status, statusObj.message ?: "")
            ErrorReporter.logError(error)
            Outcome.Failure(error)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        val url = request.url.toString()
        val finalResponse = response?.code ?: 0
        val cacheHeaders = response?.headers ?: Headers.headersOf()
        val finalBody = bodyString ?: "null"
        val error = e.toString()
        val apiError = when (e) {
            is SocketTimeoutException -> ApiError.TimeoutError(e.message ?: "")
            is UnknownHostException, is ConnectException -> ApiError.NoConnectionError(e.message ?: "")
            is IOException -> ApiError.IoError(url, finalResponse, cacheHeaders, finalBody, error)
            else -> ApiError.BadResponse(url, finalResponse, cacheHeaders, finalBody, error)
        }
        ErrorReporter.logError(apiError)
        logGrafanaError(request, response, bodyString, apiError)
        Outcome.Failure(apiError)
    }
    // Because of the !!, a failure throws NullPointerException when the calling coroutine carries
    // no CoroutineMsg element, so callers need one in their context. Successes pass through
    // unchanged.
    return when (result) {
        is Outcome.Failure -> Outcome.Failure(ErrorWithMsg(coroutineContext[CoroutineMsg.Key]?.msg!!, result.value))
        is Outcome.Success -> result
    }
}

/**
 * Builds one leaflet from a JSON object, or returns null when end_date yields no string. Null
 * strings become "", a null is_new gives false and a null page gives 0. id is read with asLong and
 * has no fallback.
 */
fun parseProductsLeaflet(node: JsonNode): ProductLeaflet? {
    // Declared outside the try so a failed date parse leaves it null instead of losing the
    // leaflet.
    var parsedDate: Date? = null
    try {
        // Items without an end date are not returned at all
        val endDateStr = asStringOrNull(child(node, "end_date")) ?: return null
        // The pattern is read in the device's default locale and time zone. A string that does not
        // match makes parse throw; the empty catch swallows it, and the leaflet is still built
        // with a null endDate.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        parsedDate = sdf.parse(endDateStr)
    } catch (ignored: Exception) {
    }
    return ProductLeaflet(
        id = asLong(child(node, "id")),
        shopLogo = asStringOrNull(child(node, "shop_logo")) ?: "",
        shopName = asStringOrNull(child(node, "shop_name")) ?: "",
        name = asStringOrNull(child(node, "name")) ?: "",
        thumbnail = asStringOrNull(child(node, "thumbnail")) ?: "",
        isNew = asBoolean(child(node, "is_new")) ?: false,
        page = asIntOrNull(child(node, "page")) ?: 0,
        valid_duration_formatted = asStringOrNull(child(node, "valid_duration_formatted")) ?: "",
        endDate = parsedDate
    )
}

/**
 * Adds a favourite by sending ProductUpdateBody2 with the sef and both flags through newRequest.
 * Status and error handling match fetchFavoriteProducts, but here the outcome also drives UI
 * feedback.
 */
suspend fun addFavoriteProduct(
    client: OkHttpClient,
    productSef: String,
    isNew: Boolean,
    isPromo: Boolean
): Outcome<ErrorWithMsg, Unit> {
    val request = newRequest(
        UrlBuilder.build("user/favorite-products/"),
        RequestHeaders.defaultHeaders(),
        ProductUpdateBody2(productSef, isNew, isPromo)
    )
    var response: Response? = null
    var bodyString: String? = null
    val rawResult: Outcome<ApiError, Unit> = try {
        val call = client.newCall(request)
        val httpResponse = awaitCall(call)
        response = httpResponse
        val body = httpResponse.body!!.string()
        bodyString = body
        val code = httpResponse.code
        val root = JsonRootNode(JsonParser.parseString(body))
        val statusObj = parseError(root, code)
        logGrafanaResponse(request, httpResponse, body)
        handleUnauthorized(httpResponse.request, httpResponse)
        if (statusObj.code in 200..299) {
            if (code == 200 || code == 201) {
                Outcome.Success(Unit)
            } else {
                val error = ApiError.ServerError(code, "", "")
                ErrorReporter.logError(error)
                Outcome.Failure(error)
            }
        } else {
            val error = ApiError.ServerError(statusObj.code, statusObj.status, statusObj.message ?: "")
            ErrorReporter.logError(error)
            Outcome.Failure(error)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        val url = request.url.toString()
        val finalResponse = response?.code ?: 0
        val cacheHeaders = response?.headers ?: Headers.headersOf()
        val finalBody = bodyString ?: "null"
        val error = e.toString()
        val apiError = when (e) {
            is SocketTimeoutException -> ApiError.TimeoutError(e.message ?: "")
            is UnknownHostException, is ConnectException -> ApiError.NoConnectionError(e.message ?: "")
            is IOException -> ApiError.IoError(url, finalResponse, cacheHeaders, finalBody, error)
            else -> ApiError.BadResponse(url, finalResponse, cacheHeaders, finalBody, error)
        }
        ErrorReporter.logError(apiError)
        logGrafanaError(request, response, bodyString, apiError)
        Outcome.Failure(apiError)
    }
    // Wrapped first, so the branch below and the caller see the same ErrorWithMsg value.
    val result: Outcome<ErrorWithMsg, Unit> = when (rawResult) {
        is Outcome.Failure -> Outcome.Failure(ErrorWithMsg(coroutineContext[CoroutineMsg.Key]?.msg!!, rawResult.value))
        is Outcome.Success -> rawResult
    }
    // Every failure, whatever its cause (timeout, no connection or server error), shows the same
    // toast on the main thread. The result is still returned to the caller.
    when (result) {
        is Outcome.Failure -> {
            AppGlobals.app
            ViewUtils.runOnMainThread(AlreadyAddedToast2)
        }
        is Outcome.Success -> timber.log.Timber.d("ShopItemCard: refresh")
    }
    return result
}

/**
 * Calls the favorite-products-cleanup endpoint with a DELETE carrying EmptyJsonBody2. Success
 * carries only Unit, yet the body is still parsed before the status check. A body Gson cannot
 * parse therefore ends as BadResponse even when the server succeeded.
 */
suspend fun cleanFavoriteProducts(client: OkHttpClient): Outcome<ErrorWithMsg, Unit> {
    val request = buildRequest(
        UrlBuilder.build("user/favorite-products-cleanup/"),
        RequestHeaders.defaultHeaders(),
        DeleteRequest(EmptyJsonBody2())
    )
    var response: Response? = null
    var bodyString: String? = null
    val result: Outcome<ApiError, Unit> = try {
        val call = client.newCall(request)
        val httpResponse = awaitCall(call)
        response = httpResponse
        val body = httpResponse.body!!.string()
        bodyString = body
        val code = httpResponse.code
        val root = JsonRootNode(JsonParser.parseString(body))
        val statusObj = parseError(root, code)
        logGrafanaResponse(request, httpResponse, body)
        handleUnauthorized(httpResponse.request, httpResponse)
        if (statusObj.code in 200..299) {
            if (code == 200 || code == 201) {
                Outcome.Success(Unit)
            } else {
                val error = ApiError.ServerError(code, "", "")
                ErrorReporter.logError(error)
                Outcome.Failure(error)
            }
        } else {
            val error = ApiError.ServerError(statusObj.code, statusObj.status, statusObj.message ?: "")
            ErrorReporter.logError(error)
            Outcome.Failure(error)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        val url = request.url.toString()
        val finalResponse = response?.code ?: 0
        val cacheHeaders = response?.headers ?: Headers.headersOf()
        val finalBody = bodyString ?: "null"
        val error = e.toString()
        val apiError = when (e) {
            is SocketTimeoutException -> ApiError.TimeoutError(e.message ?: "")
            is UnknownHostException, is ConnectException -> ApiError.NoConnectionError(e.message ?: "")
            is IOException -> ApiError.IoError(url, finalResponse, cacheHeaders, finalBody, error)
            else -> ApiError.BadResponse(url, finalResponse, cacheHeaders, finalBody, error)
        }
        ErrorReporter.logError(apiError)
        logGrafanaError(request, response, bodyString, apiError)
        Outcome.Failure(apiError)
    }
    return when (result) {
        is Outcome.Failure -> Outcome.Failure(ErrorWithMsg(coroutineContext[CoroutineMsg.Key]?.msg!!, result.value))
        is Outcome.Success -> result
    }
}

/**
 * Reads the root itself as an array, one FavoriteProduct per element. product_sef, product_name
 * and id have no fallback, product_id may be null, and the three flags default to false. For
 * example, {"id":5,"product_sef":"milk","product_name":"Milk","new_offers":true} gives sef "milk",
 * name "Milk", id 5, null product id, new offers true, and not completed, not promo.
 */
fun parseFavoriteProductsList(node: JsonRootNode): ArrayList<FavoriteProduct> {
    val list = asArray(node)
    // Presized to the array length; the result keeps the server's order.
    val result = ArrayList<FavoriteProduct>(list.size)
    for (item in list) {
        val productSef = asString(child(item, "product_sef"))
        val productName = asString(child(item, "product_name"))
        val productId = asLongOrNull(child(item, "product_id"))
        val id = asLong(child(item, "id"))
        val newOffers = asBoolean(child(item, "new_offers")) ?: false
        val isCompleted = asBoolean(child(item, "is_completed")) ?: false
        val isPromo = asBoolean(child(item, "is_promo")) ?: false
        // Tallerio use ProductsLeafletParser, while the promo list uses a separate
        // ProductsLeafletParserCopy.
        val tallerio = mapArray(child(item, "tallerio"), ProductsLeafletParser.PARSER).filterNotNull()
        result.add(FavoriteProduct(productSef, productName, id, productId, newOffers, isCompleted, isPromo, tallerio))
    }
    return result
}

/**
 * Reads the array under promo_products and uses the keys sef and name instead of product_sef and
 * product_name. id, sef and name still have no fallback.
 */
fun parsePromoProductsList(root: JsonRootNode): ArrayList<FavoriteProduct> {
    val promoArray = asArray(child(root, "promo_products"))
    val result = ArrayList<FavoriteProduct>(promoArray.size)
    for (item in promoArray) {
        val sef = asString(child(item, "sef"))
        val name = asString(child(item, "name"))
        val productId = asLongOrNull(child(item, "product_id"))
        val id = asLong(child(item, "id"))
        val newOffers = asBoolean(child(item, "new_offers")) ?: false
        val isPromo = asBoolean(child(item, "is_promo")) ?: false
        val tallerio = mapArray(child(item, "tallerio"), ProductsLeafletParserCopy.PARSER).filterNotNull()
        // Completion is always passed as false for promo items, and id goes before productId in
        // the constructor.
        result.add(FavoriteProduct(sef, name, id, productId, newOffers, false, isPromo, tallerio))
    }
    return result
}

/**
 * Deletes one favourite by putting its id in the query string, so id 42 gives
 * user/favorite-products/?id=42. The DELETE carries EmptyJsonBody, and handling matches
 * fetchFavoriteProducts.
 */
suspend fun removeFavoriteProduct(client: OkHttpClient, productId: Long): Outcome<ErrorWithMsg, Unit> {
    val request = buildRequest(
        UrlBuilder.build("user/favorite-products/?id=$productId"),
        RequestHeaders.defaultHeaders(),
        DeleteRequest(EmptyJsonBody())
    )
    var response: Response? = null
    var bodyString: String? = null
    val result: Outcome<ApiError, Unit> = try {
        val call = client.newCall(request)
        val httpResponse = awaitCall(call)
        response = httpResponse
        val body = httpResponse.body!!.string()
        bodyString = body
        val code = httpResponse.code
        val root = JsonRootNode(JsonParser.parseString(body))
        val statusObj = parseError(root, code)
        logGrafanaResponse(request, httpResponse, body)
        handleUnauthorized(httpResponse.request, httpResponse)
        if (statusObj.code in 200..299) {
            if (code == 200 || code == 201) {
                Outcome.Success(Unit)
            } else {
                val error = ApiError.ServerError(code, "", "")
                ErrorReporter.logError(error)
                Outcome.Failure(error)
            }
        } else {
            val error = ApiError.ServerError(statusObj.code, statusObj.status, statusObj.message ?: "")
            ErrorReporter.logError(error)
            Outcome.Failure(error)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        val url = request.url.toString()
        val finalResponse = response?.code ?: 0
        val cacheHeaders = response?.headers ?: Headers.headersOf()
        val finalBody = bodyString ?: "null"
        val error = e.toString()
        val apiError = when (e) {
            is SocketTimeoutException -> ApiError.TimeoutError(e.message ?: "")
            is UnknownHostException, is ConnectException -> ApiError.NoConnectionError(e.message ?: "")
            is IOException -> ApiError.IoError(url, finalResponse, cacheHeaders, finalBody, error)
            else -> ApiError.BadResponse(url, finalResponse, cacheHeaders, finalBody, error)
        }
        ErrorReporter.logError(apiError)
        logGrafanaError(request, response, bodyString, apiError)
        Outcome.Failure(apiError)
    }
    return when (result) {
        is Outcome.Failure -> Outcome.Failure(ErrorWithMsg(coroutineContext[CoroutineMsg.Key]?.msg!!, result.value))
        is Outcome.Success -> result
    }
}

/**
 * Sends a PUT with ProductUpdateBody(id, isNew, newOffers, productSef), putting null arguments
 * into the body as they are. Handling matches addFavoriteProduct, except that a failure shows
 * AlreadyAddedToast.SHOW_ALREADY_ADDED rather than AlreadyAddedToast2.
 */
suspend fun updateFavoriteProduct(
    client: OkHttpClient,
    id: Long,
    isNew: Boolean?,
    newOffers: Boolean?,
    productSef: String?
): Outcome<ErrorWithMsg, Unit> {
    val request = buildRequest(
        UrlBuilder.build("user/favorite-products/"),
        RequestHeaders.defaultHeaders(),
        PutRequest(ProductUpdateBody(id, isNew, newOffers, productSef))
    )
    var response: Response? = null
    var bodyString: String? = null
    val rawResult: Outcome<ApiError, Unit> = try {
        val call = client.newCall(request)
        val httpResponse = awaitCall(call)
        response = httpResponse
        val body = httpResponse.body!!.string()
        bodyString = body
        val code = httpResponse.code
        val root = JsonRootNode(JsonParser.parseString(body))
        val statusObj = parseError(root, code)
        logGrafanaResponse(request, httpResponse, body)
        handleUnauthorized(httpResponse.request, httpResponse)
        if (statusObj.code in 200..299) {
            if (code == 200 || code == 201) {
                Outcome.Success(Unit)
            } else {
                val error = ApiError.ServerError(code, "", "")
                ErrorReporter.logError(error)
                Outcome.Failure(error)
            }
        } else {
            val error = ApiError.ServerError(statusObj.code, statusObj.status, statusObj.message ?: "")
            ErrorReporter.logError(error)
            Outcome.Failure(error)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        val url = request.url.toString()
        val finalResponse = response?.code ?: 0
        val cacheHeaders = response?.headers ?: Headers.headersOf()
        val finalBody = bodyString ?: "null"
        val error = e.toString()
        val apiError = when (e) {
            is SocketTimeoutException -> ApiError.TimeoutError(e.message ?: "")
            is UnknownHostException, is ConnectException -> ApiError.NoConnectionError(e.message ?: "")
            is IOException -> ApiError.IoError(url, finalResponse, cacheHeaders, finalBody, error)
            else -> ApiError.BadResponse(url, finalResponse, cacheHeaders, finalBody, error)
        }
        ErrorReporter.logError(apiError)
        logGrafanaError(request, response, bodyString, apiError)
        Outcome.Failure(apiError)
    }
    val result: Outcome<ErrorWithMsg, Unit> = when (rawResult) {
        is Outcome.Failure -> Outcome.Failure(ErrorWithMsg(coroutineContext[CoroutineMsg.Key]?.msg!!, rawResult.value))
        is Outcome.Success -> rawResult
    }
    // Any failure shows the same toast on the main thread, and a success only logs a debug line.
    // The result is returned either way.
    when (result) {
        is Outcome.Failure -> {
            AppGlobals.app
            ViewUtils.runOnMainThread(AlreadyAddedToast.SHOW_ALREADY_ADDED)
        }
        is Outcome.Success -> timber.log.Timber.d("ShopItemCard: refresh")
    }
    return result
}

/**
 * Runs one FavoriteProducts action against the store. The two list actions start a load only when
 * the current list is Content or null; any other value skips the request. The four changing
 * actions ignore their request's outcome. Each then passes GetList to AppGlobals.checkNotFull,
 * whether the call succeeded or failed.
 */
suspend fun handleFavoriteProductsAction(state: StateAtom<AppState>, client: OkHttpClient, action: FavoriteProducts) {
    when (action) {
        is FavoriteProducts.GetList -> {
            val currentList = (state.value as AppState).favoriteProductsList
            if (currentList is Content || currentList == null) {
                // The getter comes from AppStateFavoriteProductsListProperty.property and the
                // setter copies the state with the new favoriteProductsList. The promo branch
                // builds its lens from AppState::promoProductsList instead.
                val lens = optics.lens(AppStateFavoriteProductsListProperty.property) { s, v -> s.copy(favoriteProductsList = v) }
                load(state, lens, null) { UpdateProductsStateStep2(client).run() }
            }
        }
        is FavoriteProducts.GetPromoList -> {
            val promoList = (state.value as AppState).promoProductsList
            if (promoList is Content || promoList == null) {
                val lens = optics.lens(AppState::promoProductsList) { s, v -> s.copy(promoProductsList = v) }
                load(state, lens, null) { UpdateProductsStateStep3(client).run() }
            }
        }
        is FavoriteProducts.Add -> {
            // The returned Outcome is not checked here; on failure, feedback comes only from the
            // toast inside addFavoriteProduct.
            addFavoriteProduct(client, action.name, action.isCompleted, action.isPromo)
            AppGlobals.checkNotFull(FavoriteProducts.GetList)
        }
        is FavoriteProducts.Update -> {
            updateFavoriteProduct(client, action.id, action.isCompleted, action.isPromo, action.name)
            AppGlobals.checkNotFull(FavoriteProducts.GetList)
        }
        is FavoriteProducts.Remove -> {
            removeFavoriteProduct(client, action.id)
            AppGlobals.checkNotFull(FavoriteProducts.GetList)
        }
        is FavoriteProducts.CleanFavoritesProducts -> {
            cleanFavoriteProducts(client)
            AppGlobals.checkNotFull(FavoriteProducts.GetList)
        }
    }
}
