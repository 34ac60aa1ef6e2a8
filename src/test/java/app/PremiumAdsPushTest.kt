/*
 * Tests premium purchases, the premium-expired action, leaflet banner ads, push notifications, the
 * update and review asks, remote error logs and deep links. Each test builds the real activities
 * or service with Robolectric. Store answers come from ForTest hooks on the billing, app update,
 * review and remote config classes; these are set inside try blocks and reset in finally. The
 * screens answer on the main thread, so awaitMain idles the main looper before each read. Network
 * effects are checked in what the local server recorded: requests, pixel hits, push events and
 * logs.
 */
package app

import android.app.Notification
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import app.atom.Failure
import app.events.checkNotFull
import app.events.userLocalStore
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import core.EventType
import core.LoggerE
import core.PremiumSource
import core.SessionE
import core.LoginType
import core.SessionState
import core.model.LeafletID
import core.model.LeafletType
import core.premiumSourceFromState
import gr.ZoomRecyclerListView
import helpers.preferences.AppPreferences
import notifications.NotificationService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import prefs.PreferenceStore
import sk.kimbinogreen.kimbino.R
import ui.HomeActivity
import ui.LeafletBundle
import ui.LeafletDetailGeneralActivity
import ui.PremiumActivity
import ui.PremiumExpiredDialogAction
import ui.screens.ScreenType
import ui.screens.onboarding.LoginEntryPoint

/**
 * Premium and its dialogs, the update and review asks, push notifications, remote error logs and
 * deep links, run from the screens and services that start them, against the local server.
 */
@RunWith(RobolectricTestRunner::class)
class PremiumAdsPushTest : ServerEventsTest() {
    /**
     * A getter, so each use asks ApplicationProvider for the application under test again.
     */
    private val app get() = ApplicationProvider.getApplicationContext<App>()

    /** Runs the main looper until [read] gives a value (the screens answer on the main thread). */
    private fun <T : Any> awaitMain(read: () -> T?): T = await { shadowOf(Looper.getMainLooper()).idle(); read() }

    /**
     * Marks the first run done so the home starts as it does for a returning user; it then builds
     * the home through setup and runs the main looper once.
     */
    private fun home(intent: Intent = Intent(app, HomeActivity::class.java)): HomeActivity {
        AppPreferences(app).notFirstRun3 = true
        return Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /**
     * Creates the account on the local server, logs in with its credentials through the session
     * event, and waits for a logged session.
     */
    private fun logInAs(email: String) {
        server.createUser(email, "secret-1")
        checkNotFull(SessionE.Login(LoginType.Credentials(email, "secret-1"), sk, loginFlowParams = LoginEntryPoint.MyAccount))
        await { it.session as? SessionState.Logged }
    }

    @Test
    fun thePremiumScreenOffersTheStoresProductsAndOnlyAPurchaseMakesTheAppAdFree() {
        // Flows are counted before the tap, because the hook's list may also hold flows from
        // earlier tests.
        val flowsBefore = BillingClient.launchedFlowsForTest().size
        val premium = Robolectric.buildActivity(PremiumActivity::class.java).setup().get()
        fun text(id: Int) = premium.findViewById<TextView>(id)!!.text.toString()
        // Prices fill in only after the products load, so this waits for a non-empty first price.
        awaitMain { text(R.id.category_text).takeIf { it.isNotEmpty() } }
        assertEquals("2.99", text(R.id.category_text))
        assertEquals("19.99", text(R.id.extra_text_one))
        assertEquals(app.getString(R.string.premium_section_months12_duration), text(R.id.count_text))
        // Both product rows show; their "bought" marks stay hidden while nothing is bought.
        assertTrue(premium.findViewById<View>(R.id.separator_one)!!.isShown && premium.findViewById<View>(R.id.separator_two)!!.isShown)
        assertFalse(premium.findViewById<View>(R.id.footer_card)!!.isShown || premium.findViewById<View>(R.id.media_card)!!.isShown)

        // Choosing the month starts the store's flow, which never completes unpaid.
        premium.findViewById<View>(R.id.separator_one)!!.performClick()
        // The tap must launch exactly one more store flow.
        assertEquals(flowsBefore + 1, BillingClient.launchedFlowsForTest().size)
        // A short pause for anything the flow might record; after it there must be no purchase and
        // no premium source.
        Thread.sleep(300)
        assertTrue(userLocalStore.value.purchases.isEmpty())
        assertNull(userLocalStore.value.premiumSourceFromState())

        // A purchase built from its JSON, with a subscription product and token; the token is
        // expected in preferences later.
        val bought = Purchase("""{"productId":"1_month_subscription","purchaseToken":"tok-1","purchaseTime":1700000000000}""", "sig")
        // Set in the billing hook for subscriptions, and cleared in finally so later tests see no
        // purchase.
        BillingClient.setPurchasesForTest("subs", listOf(bought))
        try {
            // A fresh premium screen picks up the set purchase, which must make the premium source
            // GOOGLE_PLAY.
            val owner = Robolectric.buildActivity(PremiumActivity::class.java).setup().get()
            awaitMain { userLocalStore.value.premiumSourceFromState().takeIf { it == PremiumSource.GOOGLE_PLAY } }
            // The bought month carries its mark; the year stays on offer without one.
            awaitMain { owner.findViewById<View>(R.id.footer_card)!!.takeIf { it.isShown } }
            assertFalse(owner.findViewById<View>(R.id.media_card)!!.isShown)
            // The purchase token must be saved under its preference key.
            awaitPreference("v1tokens_purchases", "tok-1")
        } finally {
            BillingClient.setPurchasesForTest("subs", null)
        }
    }

    @Test
    fun thePremiumExpiredDialogsActionOpensTheAccountTabAndALoggedInUserGetsTheWeek() {
        // The week is registered on the account, so a logged-in session must exist before the
        // action runs.
        logInAs("ivy@example.com")
        val home = home()
        // The action object is invoked directly; it must start the home with the bottom_tab extra
        // set to ACCOUNT.
        PremiumExpiredDialogAction(home)()
        val next = shadowOf(home).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, next.component?.className)
        assertEquals("ACCOUNT", next.getStringExtra("bottom_tab"))
        // The activated action registers the week on the account (no time: the server's period).
        awaitMain { ShadowToast.getTextOfLatestToast()?.takeIf { it == app.getString(R.string.premium_active_toast) } }
        // Waits until the session's subscription is the one-week product with an end time set.
        await { it.session.sessionData()?.subscription?.takeIf { s -> s.type == "1_week_subscription" && s.until != null } }
        // Using the action must also clear the flag that shows the expired dialog.
        assertFalse(userLocalStore.value.showPremiumExpiredDialog)
    }

    /**
     * A leaflet screen for leaflet 1 with its other bundle fields empty, with the bundle passed as
     * JSON under the bundle's class name.
     */
    private fun leafletDetail(): LeafletDetailGeneralActivity {
        val bundle = LeafletBundle(LeafletID(1), null, null, LeafletType.LEAFLET, null, null)
        val intent = Intent(app, LeafletDetailGeneralActivity::class.java).putExtra(LeafletBundle::class.java.name, getGson().toJson(bundle))
        return Robolectric.buildActivity(LeafletDetailGeneralActivity::class.java, intent).setup().get()
    }

    @Test
    fun aLeafletsBannersGetNoFillSoNoAdShowsAndBackLeavesWithoutAnInterstitial() {
        val detail = leafletDetail()
        // Every banner of every slot is asked for in turn and ends with the no-fill error.
        awaitMain { detail.adsStates.map { it.toBlocking().first() }.takeIf { slots -> slots.all { slot -> slot.ads.all { it.state is Failure<*> } } } }
        // No banner's view has a parent, so no banner is on screen.
        assertTrue(detail.adsStates.all { slot -> slot.toBlocking().first().ads.none { it.adView.parent != null } })
        // No interstitial is ready, so back leaves at once.
        detail.onBackPressed()
        // Back must finish the screen at once.
        assertTrue(detail.isFinishing)
    }

    /** The leaflet's list items that hold its banner slots, once its pages are listed. */
    private fun bannerSlots(detail: LeafletDetailGeneralActivity) = awaitMain {
        // Waits for the leaflet list to be non-empty, then keeps only the items whose unique id
        // has the banner-holder prefix.
        detail.findViewById<ZoomRecyclerListView>(R.id.leaflet_list)!!.itemsAdapter.currentList.takeIf { it.isNotEmpty() }
    }.filter { it.value?.uniqueId?.startsWith("adholder__-") == true }

    @Test
    fun aPurchaseTakesTheBannersOutOfTheLeaflet() {
        // Animations off, as on a device with them off: the pages' hotspots pulse forever otherwise.
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        // The list is mutable so that finally can clear every screen built here, including the one
        // built later.
        val details = mutableListOf(leafletDetail())
        try {
            // Before the purchase, the first screen must have banner slots.
            assertTrue(bannerSlots(details[0]).isNotEmpty())
            // A one-time product, set under the in-app kind rather than under subscriptions.
            BillingClient.setPurchasesForTest("inapp", listOf(Purchase("""{"productId":"all_time_ads_free","purchaseToken":"tok-2","purchaseTime":1700000000000}""", "sig")))
            // Building the premium screen makes the app read purchases; the wait below lasts until
            // a premium source is set.
            Robolectric.buildActivity(PremiumActivity::class.java).setup()
            awaitMain { userLocalStore.value.premiumSourceFromState() }
            details += leafletDetail()
            // A leaflet screen built after the purchase must list no banner slots.
            assertEquals(emptyList<Any>(), bannerSlots(details[1]))
        } finally {
            BillingClient.setPurchasesForTest("inapp", null)
            // Views are removed from every screen built; doing it in finally makes this happen
            // even when an assertion fails.
            details.forEach { (it.window.decorView as ViewGroup).removeAllViews() }
        }
    }

    /**
     * Builds a push message whose data are the given string pairs.
     */
    private fun message(vararg data: Pair<String, String>) =
        RemoteMessage(Bundle().apply { data.forEach { (k, v) -> putString(k, v) } })

    /**
     * The first posted notification whose title extra equals the given title, or null if there is
     * none.
     */
    private fun notificationTitled(title: String): Notification? =
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .firstOrNull { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() == title }

    @Test
    fun aPushShowsItsNotificationReportsItAndItsTapOpensTheLeaflet() {
        // The destination holds a leaflet, a push id and send and click pixel URLs; the send pixel
        // must be hit when the push shows and the click pixel on its tap.
        val leaflet = """{"leaflet":{"id":1,"kim_push_id":"42","push_send":"https://pixels.example.net/send?c=1","push_click":"https://pixels.example.net/click?c=1"}}"""
        // The messaging service is built and created directly, and messages are handed straight to
        // its onMessageReceived.
        val service = Robolectric.buildService(NotificationService::class.java).create().get()
        service.onMessageReceived(message("type" to "SINGLE", "destination" to leaflet, "message" to """{"en":{"title":"Fresh deals","body":"Open the new leaflet"}}"""))
        val shown = awaitMain { notificationTitled("Fresh deals") }
        awaitServer { server.pixelHits.firstOrNull { it.startsWith("pixel/send?c=1") } }
        // The server's push event must carry the push id as the number 42.
        assertEquals(42, awaitServer { server.pushEvents.firstOrNull() }.get("kim_push_id").asInt)

        // The notification's tap intent is taken from its pending intent and used to start the
        // home.
        val tap = shadowOf(shown.contentIntent).savedIntents.last()
        val home = home(tap)
        awaitServer { server.pixelHits.firstOrNull { it.startsWith("pixel/click?c=1") } }
        // The home opened by that tap must go on to the leaflet screen.
        val opened = awaitMain { shadowOf(home).nextStartedActivity }
        assertEquals(LeafletDetailGeneralActivity::class.java.name, opened.component?.className)
    }

    @Test
    fun whichPushesShowAndAFavouritesPushAsksForAReview() {
        val service = Robolectric.buildService(NotificationService::class.java).create().get()
        // Six pushes are sent; by the check below, only the named shop push and the favourites
        // push show a titled notification.
        service.onMessageReceived(message("type" to "ALL", "destination" to "{}"))
        service.onMessageReceived(message("type" to "NO", "destination" to "{}"))
        service.onMessageReceived(message("type" to "SHOP", "shop_id" to "1", "destination" to """{"shop":{"id":1}}"""))
        service.onMessageReceived(message("type" to "SINGLE", "destination" to """{"event":{"id":5}}""", "message" to """{"de":{"title":"Nur Deutsch","body":"x"}}"""))
        service.onMessageReceived(message("type" to "SHOP", "shop_id" to "2", "shop_name" to "Corner shop", "destination" to """{"shop":{"id":2}}"""))
        service.onMessageReceived(message("type" to "FAVORITE", "destination" to """{"category":{"id":3}}"""))
        awaitMain { notificationTitled("Corner shop") }
        // The favourites push carries no title of its own, so it shows under the app's
        // notification title.
        val favourite = awaitMain { notificationTitled(app.getString(R.string.notification_title)) }
        // ALL, NO, a shop push without its name and a text in no readable language show nothing.
        val titles = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .mapNotNull { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() }.filter { it.isNotEmpty() && it != app.getString(R.string.info) }
        // Titles are compared as a set, after dropping empty ones and the info title.
        assertEquals(setOf("Corner shop", app.getString(R.string.notification_title)), titles.toSet())

        // Review asks are counted first, because the hook's count may include earlier tests.
        val asked = ReviewManagerFactory.reviewRequestsForTest()
        // Opening the home from the favourites notification asks for a review once; a plain home
        // start afterwards asks for no more.
        home(shadowOf(favourite.contentIntent).savedIntents.last())
        assertEquals(asked + 1, ReviewManagerFactory.reviewRequestsForTest())
        home()
        assertEquals(asked + 1, ReviewManagerFactory.reviewRequestsForTest())
    }

    /**
     * Builds a home and waits for the dialog it shows, then resets the dialog record so the next
     * call sees only a new dialog.
     */
    private fun updateDialog(): AlertDialog {
        home()
        return awaitMain { ShadowDialog.getLatestDialog() as? AlertDialog }.also { ShadowDialog.reset() }
    }

    /**
     * The dialog's message text, read from the platform's message view.
     */
    private fun AlertDialog.message() = findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun theUpdateIsOfferedByItsVersionCodeOnWifiWithLimitedSkips() {
        // The active network is given Wi-Fi capabilities, since the update offer is expected on
        // Wi-Fi.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
        val preferences = PreferenceStore.get(app)
        try {
            // With no version code set yet, the home must show no dialog.
            assertNull(home().let { ShadowDialog.getLatestDialog() })
            // With version 125 available, the message must end with two skips remaining.
            AppUpdateInfo.setAvailableVersionCodeForTest(125)
            var dialog = updateDialog()
            assertTrue(dialog.message(), dialog.message().endsWith(app.getString(R.string.dialog_text_app_update_skips_remaining, 2)))
            // The skip is clicked and the looper run, after which the skipped version code must be
            // saved.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick().also { shadowOf(Looper.getMainLooper()).idle() }
            assertEquals(125, preferences.getInt("v1app_update_last_skipped_version_code", 0))
            dialog = updateDialog()
            assertTrue(dialog.message().endsWith(app.getString(R.string.dialog_text_app_update_skips_remaining, 1)))
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick().also { shadowOf(Looper.getMainLooper()).idle() }
            // Both skips are counted under the skip count key.
            assertEquals(2, preferences.getInt("v1app_update_skip_count", 0))
            // No skip left: the update can't be dismissed; a code ending in 0 never can.
            assertFalse(shadowOf(updateDialog()).isCancelable)
            // A code ending in 0 is also shown as not cancellable; 131 is cancellable, and its
            // message has no skips line.
            AppUpdateInfo.setAvailableVersionCodeForTest(130)
            assertFalse(shadowOf(updateDialog()).isCancelable)
            AppUpdateInfo.setAvailableVersionCodeForTest(131)
            dialog = updateDialog()
            assertTrue(shadowOf(dialog).isCancelable)
            assertEquals(app.getString(R.string.dialog_text_app_update), dialog.message())
        } finally {
            // The hook is reset to 0, the state at the test's start, when no dialog showed.
            AppUpdateInfo.setAvailableVersionCodeForTest(0)
        }
    }

    @Test
    fun withRemoteLogsAllowedALoggedErrorReachesTheServerButNotOneAboutTheLogUpload() {
        // Remote logging is switched on through the remote config hook and switched off again in
        // finally.
        FirebaseRemoteConfig.getInstance().setValueForTest("allow_grafana_logs", "true")
        try {
            // Two errors are logged: one whose endpoint is the log upload itself, and a plain one;
            // only the plain one may reach the server.
            checkNotFull(LoggerE.Log(EventType.ERROR_VIEW_SHOWN, ScreenType.values().first(), mapOf("endpoint" to "log/create/", "error_message" to "loop")))
            checkNotFull(LoggerE.Log(EventType.ERROR_VIEW_SHOWN, ScreenType.values().first(), mapOf("error_message" to "boom")))
            awaitServer { server.logs.firstOrNull { it.toString().contains("boom") } }
            // After the plain error arrives, a short pause gives the other one time to arrive if
            // it were sent; it must not be there.
            Thread.sleep(300)
            assertTrue(server.logs.none { it.toString().contains("loop") })
        } finally {
            FirebaseRemoteConfig.getInstance().setValueForTest("allow_grafana_logs", null)
        }
    }

    /**
     * A view intent for a fixed link with the given query, aimed at the home.
     */
    private fun link(query: String) = Intent(Intent.ACTION_VIEW, Uri.parse("https://link.example/x?$query"), app, HomeActivity::class.java)

    @Test
    fun aLeafletLinkOpensOneLeafletScreenEachTime() {
        AppPreferences(app).notFirstRun3 = true
        val leafletLink = link("type=LEAFLET_DETAIL&leaflet_ID=1&leaflet_type=leaflet&page_position=2")
        val controller = Robolectric.buildActivity(HomeActivity::class.java, leafletLink).setup()
        val home = controller.get()
        // Started intents are drained into this list, because nextStartedActivity removes what it
        // returns; keeping them lets the counts include earlier ones.
        val started = mutableListOf<Intent>()
        fun leaflets(): Int {
            generateSequence { shadowOf(home).nextStartedActivity }.toCollection(started)
            return started.count { it.component?.className == LeafletDetailGeneralActivity::class.java.name }
        }
        // Twenty rounds of sleeping and idling let late work start any further leaflet screen, so
        // a double open would be seen.
        fun settle() = repeat(20) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
        awaitMain { leaflets().takeIf { it > 0 } }
        settle()
        assertEquals(1, leaflets())
        // Back on the home, the same link again: the leaflet the app now holds opens once more.
        controller.newIntent(leafletLink)
        awaitMain { leaflets().takeIf { it > 1 } }
        settle()
        assertEquals(2, leaflets())
    }

    @Test
    fun deepLinksOpenTheLeafletTheCardOfferAndPremium() {
        // A permission request the home may start first is skipped; the next started activity must
        // be the leaflet screen.
        var home = home(link("type=LEAFLET_DETAIL&leaflet_ID=1&leaflet_type=leaflet&page_position=2"))
        val leaflet = awaitMain { shadowOf(home).nextStartedActivity?.takeIf { it.action != PackageManager.ACTION_REQUEST_PERMISSIONS } }
        assertEquals(LeafletDetailGeneralActivity::class.java.name, leaflet.component?.className)

        home = home(link("type=CARD&card_id=555&card_name=Gym&card_shop_id=1"))
        // A card link must offer to add the card, with its name in the dialog's message.
        val offer = awaitMain { ShadowDialog.getLatestDialog() as? AlertDialog }
        assertEquals(app.getString(R.string.alert_add_new_card_message, "Gym"), offer.message())

        // A freemium link must open the premium screen with the year subscription set to start by
        // itself.
        home = home(link("freemium=active"))
        val premium = awaitMain { shadowOf(home).nextStartedActivity?.takeIf { it.action != PackageManager.ACTION_REQUEST_PERMISSIONS } }
        assertEquals(PremiumActivity::class.java.name, premium.component?.className)
        assertTrue(premium.getBooleanExtra("auto_trigger_year_subscription", false))
    }
}
