/*
 * Turns Firebase push messages into posted notifications. parseNotificationMessage reads the
 * message data map into a NotificationObject, picking its type, per-language texts and a
 * Destination. showNotification later loads its logo and image with Coil, crops the image into a
 * header with createHeaderBitmap, and posts it before a shared group summary.
 * getNotificationContent supplies the localized text used both as the big-picture summary and as
 * the place where a URL destination is searched for. sendPixel reports a GET to a pixel URL as an
 * Outcome, and the Destination converters map to and from the flat DestinationWrapper form.
 */
package notifications

import android.app.Notification
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.util.Log
import android.webkit.URLUtil
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.Keep
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.ContentScale
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.graphics.drawable.toBitmap
import api.absoluteUrl
import api.UrlBuilder
import coil.ImageLoader
import coil.request.ImageRequest
import coil.transition.CrossfadeTransition
import com.seldavel.common.json.JsonPath
import com.seldavel.common.json.JsonRoot
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonParser
import app.compose.disposeEffect
import core.NotificationType
import core.getCountryId
import helpers.getColorCompat
import helpers.getStringCompat
import app.ui.helpers.logException
import helpers.logValue
import okhttp3.OkHttpClient
import okhttp3.Headers
import okhttp3.Response
import json.asInt
import json.asStringOrNull
import json.exists
import kotlinx.coroutines.suspendCancellableCoroutine
import app.atom.ApiError
import app.atom.CoroutineMsg
import app.atom.ErrorReporter
import app.atom.ErrorWithMsg
import app.atom.GetRequest
import app.atom.NetworkUtils
import app.atom.Outcome
import sk.kimbinogreen.kimbino.R
import app.activity.extractUrl
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume

@Keep
private val LANG_TO_SHOW = "LANG_TO_SHOW"
@Keep
private val NOTIFICATION_EVENT_KEY = "NOTIFICATION_EVENT_KEY"
@Keep
private val NOTIFICATION_DATA = "NOTIFICATION_DATA"
@Keep
private val WORK_TAG = "WORK_TAG"
@Keep
private val newTallerioType = "newLeaflet"
@Keep
private val BASE_LANG = "en"
@Keep
const val DEV_PREFIX = "dev_"
/**
 * Fallback notification time returned by getDebugTimeDelay when a message carries no time field.
 */
@Keep
private val DEBUG_TIME_DELAY = 0L

/**
 * On Android 13 and newer, posting needs a runtime grant, so POST_NOTIFICATIONS is requested and
 * the answer goes to NotificationPermissionResultHandler. Older versions have no such permission,
 * so the user property is set to true directly.
 */
@Composable
fun AskNotificationsPermission() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        val launcher: ManagedActivityResultLauncher<String, Boolean> = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestPermission(),
            onResult = NotificationPermissionResultHandler
        )

        disposeEffect(Unit) {
            logValue("Notifications-permission-request sent", "Notifications-permission")
            launcher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
        }
    }
    else {
        disposeEffect(Unit, EnableNotificationsUserProp)
    }
}

/**
 * Fits the source to a 512-pixel width, keeping its aspect ratio, and draws it at the top of a
 * transparent 512x256 canvas. Example: a 1024x768 source scales to 512x384 and loses its bottom
 * 128 rows, while a 400x100 source scales to 512x128 and leaves the lower 128 rows transparent.
 */
fun createHeaderBitmap(srcBitmap: Bitmap): Bitmap {
    val alignment: Alignment = Alignment.TopCenter
    val contentScale: ContentScale = ContentScale.Crop

    val scaledWidth = 512
    // The float ratio avoids integer division, and toInt truncates: a 300-high, 1000-wide source
    // gives 300 x 0.512 = 153.6, which becomes 153.
    val scaledHeight = (srcBitmap.height * (scaledWidth.toFloat() / srcBitmap.width)).toInt()
    val scaledPictureForHeader: Bitmap = Bitmap.createScaledBitmap(
        srcBitmap.copy(Bitmap.Config.ARGB_8888, false),
        scaledWidth,
        scaledHeight,
        true
    )

    val headerWidth = 512
    val headerHeight = 256
    val composedBitmap: Bitmap = Bitmap.createBitmap(
        headerWidth,
        headerHeight,
        Bitmap.Config.ARGB_8888
    )

    val canvas: Canvas = Canvas(composedBitmap)
    canvas.drawColor(0) // Clear the canvas
    // scaledPictureForHeader is always 512 wide, equal to headerWidth, so the horizontal offset
    // works out to 0. The vertical offset is 0 because contentScale is Crop, which pins the image
    // to the top edge.
    canvas.drawBitmap(
        scaledPictureForHeader,
        if (alignment == Alignment.TopCenter) {
            (headerWidth - scaledPictureForHeader.width).toFloat() / 2
        } else {
            0f
        },
        if (contentScale != ContentScale.Crop) {
            (headerHeight - scaledHeight).toFloat() / 2
        } else {
            0f
        },
        null
    )

    return composedBitmap
}

/**
 * Posts a summary for the kimbino group under the fixed id 1000, so each call replaces the
 * previous summary instead of adding another. showNotification calls it after every individual
 * notification.
 */
fun showSummaryNotification(context: NotificationService, channelId: String) {
    val notification: Notification =
        NotificationCompat.Builder(context, channelId)
            .setAutoCancel(true)
            .setSmallIcon(R.drawable.logo_notification_small)
            .setColor(getColorCompat(R.color.colorAccent, context))
            .setContentTitle(context.getText(R.string.info))
            .setGroup("kimbino")
            .setGroupSummary(true)
            .build()

    with(
        NotificationManagerCompat.from(context)
    ) {
        notify(1000, notification)
    }
}

fun getDebugTimeDelay(): Long = DEBUG_TIME_DELAY

/**
 * Picks the body text by notification type. ALL and FAVORITE use fixed localized strings, SHOP
 * uses the localized shop text followed by the shop name, NO gives nothing, and SINGLE uses the
 * body in the language named by deviceLang.
 */
fun getNotificationContent(context: Context, notificationObject: NotificationObject): String =
    when (notificationObject.type) {
        NotificationType.ALL -> getStringCompat(R.string.notification_content_all, context)
        NotificationType.NO -> ""
        NotificationType.FAVORITE -> getStringCompat(R.string.notification_content_favorites, context)
        NotificationType.SINGLE -> {
            // deviceLang is the title argument given to parseNotificationMessage. A missing
            // messageLang, language entry or body gives an empty string.
            val lang = notificationObject.messageLang?.deviceLang
            notificationObject.messageLang?.langMap?.get(lang)?.body ?: ""
        }
        NotificationType.SHOP -> getStringCompat(R.string.notification_shop_text, context) + " " + notificationObject.shopName
    }

/**
 * Returns Success(true) for any 2xx reply from the pixel URL, which is resolved with absoluteUrl
 * against pixel/. Otherwise it returns a Failure whose ApiError describes the reply or the
 * exception. Each failure is logged with ErrorReporter and then wrapped in ErrorWithMsg together
 * with the msg of the caller's CoroutineMsg context element. Callers must therefore run this with
 * that element set, or the !! throws.
 */
suspend fun sendPixel(
    client: OkHttpClient,
    pixelUrl: String
): Outcome<ErrorWithMsg, Boolean> {
    val request = NetworkUtils.buildRequest(absoluteUrl(pixelUrl, "pixel/"), Headers.headersOf(), GetRequest)

    var response: Response? = null  // To keep track of the response in the catch block

    // Cancellation thrown while awaiting the call is rethrown in the catch so the coroutine still
    // cancels; every other exception becomes a Failure.
    val apiOutcome: Outcome<ApiError, Boolean> = try {
        val call = client.newCall(request)
        response = NetworkUtils.awaitCall(call)

        val responseCode = response.code
        Log.d("API_error_code", "Response code: $responseCode")

        if (responseCode in 200..299) {
            Outcome.Success(true)
        } else {
            // Create an ApiError instance
            val apiError = ApiError.BadResponse(
                url = request.url.toString(),
                code = responseCode,
                headers = response.headers,
                body = "",
                problem = ""
            )

            // Log the error
            ErrorReporter.logError(apiError)

            // Return a failed outcome with the created ApiError
            Outcome.Failure(apiError)
        }
    } catch (e: Exception) {
        // Rethrow if it's a CancellationException
        if (e is CancellationException) throw e

        // Handle specific error types to return appropriate ApiError
        val apiError = when (e) {
            is SocketTimeoutException -> ApiError.TimeoutError(message = e.message ?: "")
            // catching the last on the list, others are its inheritors
            is IOException -> {
                // True exactly when e is a ConnectException or an UnknownHostException; both map
                // to NoConnectionError. Any other IOException becomes IoError, with the reply code
                // if a reply was received and 0 if not. SocketTimeoutException, itself an
                // IOException, is matched earlier and never reaches here.
                if ((e !is UnknownHostException && e is ConnectException)
                    || (e is UnknownHostException)
                )
                    ApiError.NoConnectionError(message = e.message ?: "")
                else
                    ApiError.IoError(
                        url = request.url.toString(),
                        code = response?.code ?: 0,
                        headers = response?.headers ?: Headers.headersOf(),
                        body = "null",
                        problem = e.toString()
                    )
            }

            else -> ApiError.ServerError(
                code = response?.code ?: 0,
                status = "null",
                message = e.toString()
            )
        }

        // Log the error using ErrorReporter
        ErrorReporter.logError(apiError)

        Outcome.Failure(apiError)
    }

    // Attach the message from the coroutine context to the error
    val finalOutcome: Outcome<ErrorWithMsg, Boolean> = when (apiOutcome) {
        is Outcome.Failure -> Outcome.Failure(ErrorWithMsg(coroutineContext[CoroutineMsg]?.msg!!, apiOutcome.value))
        is Outcome.Success -> apiOutcome
    }

    // Both outcomes are passed to logException with the code from getPixelStatusCode, so a success
    // is reported as 200 and a failure by its error code.
    when (finalOutcome) {
        is Outcome.Failure -> {
            logException(Exception("Error encountered while sending pixel to URL: $pixelUrl, status code: ${getPixelStatusCode(finalOutcome)}"))
        }
        is Outcome.Success -> {
            logException(Exception("Pixel successfully sent to $pixelUrl, status code: ${getPixelStatusCode(finalOutcome)}"))
        }
    }

    Log.d("PushEventStatus_get_pixel", "Pixel sent to $pixelUrl, status code: ${getPixelStatusCode(finalOutcome)}")
    return finalOutcome
}

/**
 * For a Failure this returns the error's errorCode, or 0 when it has none. For any Success it
 * returns 200, because Success holds no code, so a 204 reply is also reported as 200.
 */
fun <A> getPixelStatusCode(outcome: Outcome<ErrorWithMsg, A>): Int {
    return when (outcome) {
        is Outcome.Failure -> {
            val code = outcome.value.error.errorCode ?: 0
            Log.d("PushEventStatus", "Error code: $code")
            code
        }
        is Outcome.Success -> 200
    }
}

/**
 * Loads the image at url with Coil and suspends until the load finishes. It returns null for a
 * null url or on any load error, and cancelling the caller disposes the pending request. A new
 * ImageLoader is built on every call.
 */
suspend fun loadNotificationBitmap(url: String?, context: Context): Bitmap? {
    if (url == null) return null

    val imageLoader = ImageLoader.Builder(context)
        .transitionFactory(CrossfadeTransition.Factory(durationMillis = 100))
        .build()

    return suspendCancellableCoroutine { continuation ->
        val request = ImageRequest.Builder(context)
            .data(url)
            .target(
                onSuccess = { result -> continuation.resume(result.toBitmap()) },
                onError = { continuation.resume(null) }
            )
            .build()

        val disposable = imageLoader.enqueue(request)
        continuation.invokeOnCancellation { disposable.dispose() }
    }
}

/**
 * Builds a NotificationObject from the message data map. Missing text fields become empty strings,
 * numeric fields that fail to parse become null, and the title argument is stored as deviceLang.
 * When no destination other than the home page results, a URL found in the type's content text
 * becomes the destination.
 */
fun parseNotificationMessage(message: RemoteMessage, context: Context, title: String): NotificationObject {
    val typeRemote = message.data["type"]
    val type: NotificationType =
        try {
            // Uppercasing with Locale.ROOT makes a value such as shop match SHOP on any device
            // locale. An absent type, or one that valueOf rejects such as news, falls back to
            // SINGLE.
            typeRemote?.let { NotificationType.valueOf(it.uppercase(Locale.ROOT)) } ?: NotificationType.SINGLE
        }
        catch (e: Exception) {
            NotificationType.SINGLE
        }

    val titleRemote = message.data["title"] ?: ""
    val bodyRemote = message.data["body"] ?: ""
    val shopId = message.data["shop_id"]?.toIntOrNull()
    val shopName = message.data["shop_name"]
    val imageUrl = message.data["image_url"]
    val logoUrl = message.data["logo_url"]

    val badge = message.data["badge"]?.toIntOrNull()

    // message holds JSON text keyed by language code, and each listed code is read into a WholeMsg
    // of its title and body. The text is parsed again for every language, and text that is not
    // JSON makes JsonParser.parseString throw out of this function.
    val lang = message.data["message"]?.let {
        MessageLang(
            deviceLang = title,
            cz= JsonPath(JsonRoot(JsonParser.parseString(it)), "cz").parseWholeMsg(),
            cs= JsonPath(JsonRoot(JsonParser.parseString(it)), "cs").parseWholeMsg(),
            sk= JsonPath(JsonRoot(JsonParser.parseString(it)), "sk").parseWholeMsg(),
            en= JsonPath(JsonRoot(JsonParser.parseString(it)), "en").parseWholeMsg(),
            es= JsonPath(JsonRoot(JsonParser.parseString(it)), "es").parseWholeMsg(),
            de= JsonPath(JsonRoot(JsonParser.parseString(it)), "de").parseWholeMsg(),
            fr= JsonPath(JsonRoot(JsonParser.parseString(it)), "fr").parseWholeMsg(),
            hu= JsonPath(JsonRoot(JsonParser.parseString(it)), "hu").parseWholeMsg(),
            it= JsonPath(JsonRoot(JsonParser.parseString(it)), "it").parseWholeMsg(),
            nl= JsonPath(JsonRoot(JsonParser.parseString(it)), "nl").parseWholeMsg(),
            pl= JsonPath(JsonRoot(JsonParser.parseString(it)), "pl").parseWholeMsg()
        )
    }

    // Each stage below parses this string and checks one key, in the order event, shop, category,
    // leaflet, homePage. Any key present replaces the value built so far. Example: with both shop
    // and leaflet keys the result is a Leaflet, and a homePage key turns any of them back into
    // HomePage.
    val destinationRemote = message.data["destination"] ?: ""
    val defaultDest: Destination = Destination.HomePage   //nastavim toto ak nic nenajdem, nie je problem prebit
    // pokial sa najde nejaka specificka URI, defaultDest
    val destination = defaultDest
        .let {
            JsonPath(JsonRoot(JsonParser.parseString(destinationRemote)), "event")
                .takeIf { path -> path.exists() }
                ?.let { path -> Destination.Event(JsonPath(path, "id").asInt()) } ?: it
        }
        .let {
            JsonPath(JsonRoot(JsonParser.parseString(destinationRemote)), "shop")
                .takeIf { path -> path.exists() }
                ?.let { path -> Destination.Shop(JsonPath(path, "id").asInt()) } ?: it
        }
        .let {
            JsonPath(JsonRoot(JsonParser.parseString(destinationRemote)), "category")
                .takeIf { path -> path.exists() }
                ?.let { path -> Destination.Category(JsonPath(path, "id").asInt()) } ?: it
        }
        .let {
            // When custom_url is absent, a leaflet detail URL is built from the leaflet id and the
            // device's country id.
            JsonPath(JsonRoot(JsonParser.parseString(destinationRemote)), "leaflet")
                .takeIf { path -> path.exists() }
                ?.let { path ->
                    Destination.Leaflet(
                        id = JsonPath(path, "id").asInt(),
                        kimPushId = JsonPath(path, "kim_push_id").asStringOrNull()?.toIntOrNull(),
                        kimCampaignId = JsonPath(path, "kim_campaign_id").asStringOrNull()?.toIntOrNull(),
                        pushSend = JsonPath(path, "push_send").asStringOrNull(),
                        pushClick = JsonPath(path, "push_click").asStringOrNull(),
                        customUrl = JsonPath(path, "custom_url").asStringOrNull()
                            ?: UrlBuilder.build("leaflet/detail/?leafletId=" + JsonPath(path, "id").asInt() + "&countryId="
                                + context.getCountryId().value + "&app=kimbino").toString(),
                        partnerNotificationId = JsonPath(path, "partner_notification_id").asStringOrNull(),
                        partnerBookingId = JsonPath(path, "partner_booking_id").asStringOrNull()
                    )
                } ?: it
        }
        .let { dest ->
            // An explicit home page overrides any other destination
            JsonPath(JsonRoot(JsonParser.parseString(destinationRemote)), "homePage")
                .takeIf { path -> path.exists() }
                ?.let { defaultDest } ?: dest
        }

    // A time value that is present must be numeric, because toLong throws NumberFormatException
    // otherwise. An absent value falls back to getDebugTimeDelay.
    val time = (message.data["time"]?.toLong()) ?: getDebugTimeDelay()

    val notificationObject = NotificationObject(
            type = type,
            title = titleRemote,
            message = bodyRemote,
            shopId = shopId,
            shopName = shopName,
            destination = destination,
            messageLang = lang,
            imageUrl = imageUrl,
            logoUrl = logoUrl,
            badges = badge,
            time = time,
        )

    // Destination not found
    if (notificationObject.destination == defaultDest) {
        // This also runs when homePage was given explicitly, since both cases leave destination
        // equal to HomePage. The text searched is the type's content text, not bodyRemote: for ALL
        // or FAVORITE it is the app's own string, and for SINGLE it is the matched language body.
        val body = getNotificationContent(context, notificationObject)

        notificationObject.destination =
            if (body != null && URLUtil.isValidUrl(extractUrl(body)))
                Destination.URL(extractUrl(body))
            else defaultDest
    }
    return notificationObject
}

fun JsonPath.parseWholeMsg(): WholeMsg {
    return WholeMsg(
        title = JsonPath(this, "title").asStringOrNull(),
        body = JsonPath(this, "body").asStringOrNull()
    )
}

/**
 * Inverse of toDestinationWrapper. EVENT, SHOP, CATEGORY and LEAFLET need a non-null id, and URL
 * needs a non-null url; a wrapper lacking them makes !! throw NullPointerException.
 */
fun DestinationWrapper.toDestination(): Destination? {
    return when (type) {
        DestinationEnum.HOME_PAGE -> Destination.HomePage
        DestinationEnum.EVENT -> Destination.Event(id!!)
        DestinationEnum.SHOP -> Destination.Shop(id!!)
        DestinationEnum.CATEGORY -> Destination.Category(id!!)
        DestinationEnum.LEAFLET -> Destination.Leaflet(id = id!!, kimCampaignId = kimCampaignId, kimPushId = kimPushId, pushClick = pushClick, pushSend = pushSend,
            customUrl = customUrl, partnerNotificationId = partnerNotificationId, partnerBookingId = partnerBookingId
        )
        DestinationEnum.URL -> Destination.URL(url!!)
    }
}

/**
 * Copies only the fields each Destination case has and leaves the rest at the wrapper's defaults;
 * toDestination turns the result back into the same case with the same fields.
 */
fun Destination.toDestinationWrapper(): DestinationWrapper {
    return when (this) {
        is Destination.HomePage ->
            DestinationWrapper(type = DestinationEnum.HOME_PAGE)

        is Destination.Event ->
            DestinationWrapper(type = DestinationEnum.EVENT, id = id)

        is Destination.Shop ->
            DestinationWrapper(type = DestinationEnum.SHOP, id = id)

        is Destination.Category ->
            DestinationWrapper(type = DestinationEnum.CATEGORY, id = id)

        is Destination.Leaflet ->
            DestinationWrapper(type = DestinationEnum.LEAFLET, id = id,
                pushClick = pushClick, pushSend = pushSend, customUrl = customUrl,
                kimPushId = kimPushId, kimCampaignId = kimCampaignId,
                partnerBookingId = partnerBookingId, partnerNotificationId = partnerNotificationId
            )

        is Destination.URL ->
            DestinationWrapper(type = DestinationEnum.URL, url = url)
    }
}

/**
 * Loads the notification's logo (as the large icon) and image (as a 2:1 big-picture header) and
 * then posts it under [notificationId], followed by the group summary. An image or logo that fails
 * to load is left out; the text-only notification is still shown.
 */
suspend fun showNotification(
    context: NotificationService,
    notification: NotificationObject,
    builder: NotificationCompat.Builder,
    notificationId: Int
) {
    // The logo and image load one after the other, each suspending until Coil finishes; a null URL
    // skips the load.
    val logo = loadNotificationBitmap(notification.logoUrl, context)
    val image = loadNotificationBitmap(notification.imageUrl, context)
    logo?.let { builder.setLargeIcon(it) }
    image?.let {
        builder.setStyle(
            NotificationCompat.BigPictureStyle()
                .bigPicture(createHeaderBitmap(it))
                .setSummaryText(getNotificationContent(context, notification))
        )
    }
    try {
        NotificationManagerCompat.from(context).notify(notificationId, builder.build())
        // This runs only if the notify above did not throw. Because it sits inside the same try, a
        // SecurityException from the summary is caught too.
        showSummaryNotification(context, notification.toChannelId())
    } catch (e: SecurityException) {
        // Posting is not permitted (notifications are off for the app); nothing is shown.
        logException(e)
    }
}
