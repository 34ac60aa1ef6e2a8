/*
 * Turns screens, tabs, notifications, leaflets, categories, partner pushes and FE events into
 * Android Bundles and hands each to AnalyticsContext.logEvent, under a fixed event name or one the
 * caller passes. The notification functions also build a LoggerE.Log record with a string map and
 * pass it to AppGlobals.checkNotFull. FE events all go through logFirebaseEvent, which reads the
 * session urid and country id from app at call time and then adds the event's own property pairs.
 * The remaining top-level functions and the EventLogger and Analytics objects forward to these
 * extensions, so Kotlin and Java callers reach the same code.
 */
package zalbeLor

import app.actions.PushStatus
import analytics.AnalyticsContext
import tracking.ScreenSource
import tabs.TabType
import android.os.Bundle
import core.EventType
import core.LogLevel
import core.LoggerE
import core.Tab
import core.getCountryId
import core.getSessionState
import core.model.CategoryIdentifier
import core.model.LeafletDetail
import app.events.AppGlobals
import notifications.DestinationWrapper
import ui.screens.ScreenType

fun AnalyticsContext.logScreenOpened(screen: ScreenSource) {
    val bundle = Bundle()
    bundle.putString("name", screen.screenName.eventName)
    logEvent("top_level", bundle)
}

/**
 * Screens and tabs share the top_level event, and only the name value tells them apart.
 */
fun AnalyticsContext.logTabOpened(tab: Tab) {
    val bundle = Bundle()
    // The when is used as an expression with no else branch, so it must name every Tab; a new Tab
    // value will not compile until it is mapped here.
    val screen = when (tab) {
        Tab.HOME -> ScreenSource.TabTallerio
        Tab.SHOPS -> ScreenSource.TabShops
        Tab.ACCOUNT -> ScreenSource.TabAccount
        Tab.SHOPPING_LIST -> ScreenSource.ShoppingList
        Tab.CARDS -> ScreenSource.TabCards
    }
    bundle.putString("name", screen.screenName.eventName)
    logEvent("top_level", bundle)
}

/**
 * Always sends a notification event and a structured log; RECEIVED and OPENED each add a second,
 * timestamped event.
 */
fun AnalyticsContext.logNotificationState(notState: NotState,
                                          location: String?,
                                          type: String?,
                                          bigPicture: Boolean,
                                          logoPicture: Boolean,
                                          wrapper: DestinationWrapper?
) {
    //notification
    val bundleN = Bundle()
    bundleN.putString("state", notState.name)
    // A null location leaves the key out, whereas a null type is still stored under "type" with a
    // null value.
    location?.let { bundleN.putString("location", it) }
    bundleN.putString("type", type)
    bundleN.putString("big_picture", bigPicture.toString())
    bundleN.putString("logo_picture", logoPicture.toString())
    // Kotlin's toString on a null receiver gives the text "null", so a missing wrapper or id is
    // sent as the string "null".
    bundleN.putString("label", wrapper?.id.toString())
    logEvent("notification", bundleN)

    // Here location and type also go through toString, so missing values become "null" in the map
    // instead of being left out as the bundle does for location.
    AppGlobals.checkNotFull(
        LoggerE.Log( EventType.INFO_NOTIFICATION_SHOWN,
            ScreenType.NOTIFICATION,
            mapOf(
                "state" to notState.name,
                "location" to location.toString(),
                "notificationType" to type.toString(),
                "big_picture" to bigPicture.toString(),
                "logo_picture" to logoPicture.toString(),
                "label" to wrapper?.id.toString(),
            ),
            LogLevel.INFO
        )
    )



    // RECEIVED and OPENED build identical bundles and differ only in the event name;
    // RECEIVED_ENQUED adds nothing beyond the two records above.
    when (notState) {
        NotState.RECEIVED -> {
                val bundle = Bundle()
                bundle.putString("topic", type)
                bundle.putString("label", wrapper?.id.toString())
                // This is null when either the wrapper or its type is null, and the key is then
                // stored with a null value.
                bundle.putString("notification_type", wrapper?.type?.name)
                bundle.putString("state", notState.name)
                // This is the device clock in milliseconds when this function runs.
                bundle.putLong("message_time", System.currentTimeMillis())
                location?.let { bundle.putString("location", it) }
                bundle.putString("big_picture", bigPicture.toString())
                bundle.putString("logo_picture", logoPicture.toString())
                logEvent("notification_received", bundle)
        }
        NotState.OPENED -> {
            val bundle = Bundle()
            bundle.putString("topic", type)
            bundle.putString("label", wrapper?.id.toString())
            bundle.putString("notification_type", wrapper?.type?.name)
            bundle.putString("state", notState.name)
            bundle.putLong("message_time", System.currentTimeMillis())
            location?.let { bundle.putString("location", it) }
            bundle.putString("big_picture", bigPicture.toString())
            bundle.putString("logo_picture", logoPicture.toString())
            logEvent("notification_opened", bundle)
        }
        NotState.RECEIVED_ENQUED ->{}

    }
}

/**
 * The event name comes from the caller, so the same bundle layout serves several leaflet events.
 */
fun AnalyticsContext.logLeafletDetail(
    identity: LeafletDetail.LeafletIdentity,
    enteredFrom: String?,
    page: Int?,
    timeOnLeaflet: Long?,
    eventName: String
) {
    val bundle = Bundle()
    bundle.putString("entered_from", enteredFrom)
    bundle.putString("leafletID", identity.id.value.toString())
    bundle.putString("leafletOriginalID", identity.originalLeafletId.toString())
    // The key is added only when the original shop ID exists.
    identity.shopOriginalID?.let { bundle.putString("originalShopId", it.value.toString()) }
    // putLong takes a non-null long, so a missing time leaves the key out.
    if (timeOnLeaflet != null)
        bundle.putLong("timeOnLeaflet", timeOnLeaflet)
    // identity.name is written twice, under "name" and under "leafletName".
    bundle.putString("name", identity.name)
    // Kotlin's lowercase() uses the root locale, so the result does not depend on the device
    // language.
    bundle.putString("leafletType", identity.leafletType.type.lowercase())
    bundle.putString("leafletName", identity.name)
    bundle.putString("countryId", identity.countryID?.value)
    // A missing shop gives the string "null" here, but shopName below is stored as a real null.
    bundle.putString("shopID", identity.shop?.id?.value.toString())
    bundle.putString("shopName", identity.shop?.name)
    // A missing category gives an empty categoryName, while categoryId becomes the string "null".
    bundle.putString("categoryName", identity.category?.name ?: "")
    bundle.putString("categoryId", identity.category?.id?.value.toString())
    // A null page is sent as the string "null".
    bundle.putString("page", page.toString())
    logEvent(eventName, bundle)
}

fun AnalyticsContext.logCategoryDetail(
    category: CategoryIdentifier,
    enteredFrom: TabType
) {
    val bundle = Bundle()
    // The category ID is stored as an Int.
    bundle.putInt("categoryID", category.id.value)
    bundle.putString("name", category.name)
    bundle.putString("entered_from", enteredFrom.screenName.eventName)
    logEvent("detail_category", bundle)
}


/**
 * Both the bundle and the structured map always hold the push id and type and hold each optional
 * value only when it is non-null, so a missing value is absent from both and never appears as
 * "null".
 */
fun AnalyticsContext.logPartnerNotificationClicked(
    kimPushId: Int,
    p: PushStatus,
    kimCampaignId: Int?,
    partnerNotificationId: String?,
    partnerBookingId: String?,
    status: Int?,
    url: String?
) {
    val bundle = Bundle()

    // Required fields
    bundle.putInt("kim_push_id", kimPushId)
    bundle.putString("type", p.name)

    // Optional fields
    kimCampaignId?.let { bundle.putInt("kim_campaign_id", it) }
    partnerNotificationId?.let { bundle.putString("partner_notification_id", it) }
    partnerBookingId?.let { bundle.putString("partner_booking_id", it) }
    status?.let { bundle.putInt("status", it) }
    url?.let { bundle.putString("url", it) }

    logEvent("notification_clicked_partner", bundle)


    // Prepare data for structured logging, accommodating optional fields
    val logData = mutableMapOf<String, String>(
        "kim_push_id" to kimPushId.toString(),
        "type" to p.name
    )
    kimCampaignId?.let { logData["kim_campaign_id"] = it.toString() }
    partnerNotificationId?.let { logData["partner_notification_id"] = it }
    partnerBookingId?.let { logData["partner_booking_id"] = it }
    status?.let { logData["status"] = it.toString() }
    url?.let { logData["url"] = it }

    AppGlobals.checkNotFull(
        LoggerE.Log(
            name = EventType.INFO_PARTNER_NOTIFICATION_SHOWN,
            screen = ScreenType.NOTIFICATION,
            message = logData,
            level = LogLevel.INFO
        )
    )
}

/**
 * Any exception thrown while building the bundle, whether from the session or country lookup or
 * from propertyList, is caught and sent to Timber, so the event is dropped and the caller never
 * sees the error.
 */
fun AnalyticsContext.logFirebaseEvent(firebaseEvent: FE) {
    try {
        val bundle = Bundle()
        // No urid key is written when there is no session data or no urid.
        val urid = app.getSessionState().sessionData()?.urid
        if (urid != null) {
            bundle.putString("urid", urid)
        }
        bundle.putString("country", app.getCountryId().value.toString())
        if (urid != null) {
            bundle.putString("urid", urid)
        }
        // Pairs are written after urid and country, so a property with the same key replaces them.
        // Keys and values are trimmed: (" name ", "x ") becomes name = "x".
        for (property in firebaseEvent.propertyList()) {
            bundle.putString(property.first.trim(), property.second.trim())
        }
        logEvent(firebaseEvent.eventName, bundle)
    } catch (e: Exception) {
        timber.log.Timber.e(e)
    }
}

/**
 * Logs the event under its name with its properties, as logFirebaseEvent does.
 */
fun AnalyticsContext.logAnalyticsEvent(event: FE) = logFirebaseEvent(event)

/**
 * The extension above compiles to a static method with this same parameter list, so this function
 * needs a different JVM name.
 */
@JvmName("logAnalyticsEventTo")
fun logAnalyticsEvent(analytics: AnalyticsContext, event: FE) = analytics.logFirebaseEvent(event)

/**
 * log, logEvent and trackEvent are further aliases that run logFirebaseEvent.
 */
fun AnalyticsContext.log(event: FE) = logFirebaseEvent(event)

fun AnalyticsContext.logEvent(event: FE) = logFirebaseEvent(event)

fun trackEvent(analytics: AnalyticsContext, event: FE) = analytics.logFirebaseEvent(event)

@JvmName("logScreenOpenedTo")
fun logScreenOpened(analytics: AnalyticsContext, screen: ScreenSource) = analytics.logScreenOpened(screen)

/**
 * For callers that write EventLogger.logX(analytics, ...): each member passes its arguments on to
 * the extension function above with the same name.
 */
object EventLogger {
    fun logAnalyticsEvent(context: AnalyticsContext, event: FE) = context.logFirebaseEvent(event)

    fun logEvent(analytics: AnalyticsContext, event: FE) = analytics.logFirebaseEvent(event)

    fun logScreenOpened(analytics: AnalyticsContext, screen: ScreenSource) = analytics.logScreenOpened(screen)

    fun logTabOpened(analytics: AnalyticsContext, tab: Tab) = analytics.logTabOpened(tab)

    fun logCategoryDetail(analytics: AnalyticsContext, category: CategoryIdentifier, enteredFrom: TabType) =
        analytics.logCategoryDetail(category, enteredFrom)

    fun logLeafletDetail(
        analytics: AnalyticsContext,
        identity: LeafletDetail.LeafletIdentity,
        enteredFrom: String?,
        page: Int?,
        timeOnLeaflet: Long?,
        eventName: String
    ) = analytics.logLeafletDetail(identity, enteredFrom, page, timeOnLeaflet, eventName)

    /**
     * The country ID goes out as the notification's location.
     */
    fun logNotificationState(
        logger: AnalyticsContext,
        state: NotState,
        countryId: String?,
        notificationType: String?,
        hasImageUrl: Boolean,
        hasLogoUrl: Boolean,
        destination: DestinationWrapper?
    ) = logger.logNotificationState(state, countryId, notificationType, hasImageUrl, hasLogoUrl, destination)
}

object Analytics {
    /**
     * OnboardingStep extends FE, so the step's name, action and type pairs go out through
     * logFirebaseEvent.
     */
    fun logStep(analytics: AnalyticsContext, step: OnboardingStep) = analytics.logFirebaseEvent(step)
}
