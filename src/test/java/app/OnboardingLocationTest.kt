/*
 * Drives the onboarding location screens, the home screen and the location settings screen under
 * Robolectric, the way a user would. It finds Compose semantics nodes through each activity's view
 * tree and either invokes their click, set-text and focus actions or sends them raw touches. Each
 * screen after the first is launched from the intent the previous activity started, and next
 * checks that intent's class first. Every step idles the main looper, and every wait goes through
 * poll, which retries in small steps for up to ten seconds. Results are checked in the user local
 * store, in saved preferences and in the requests the local server recorded.
 */
package app

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import app.core.LeafletDealsE
import app.events.checkNotFull
import app.events.userLocalStore
import core.api.EnvironmentVariable
import core.model.CategoryID
import core.model.ShopID
import core.shops.ShopDetailE
import core.shops.ShopDetailFilter
import app.ui.screens.onboarding.OnboardingAddYourLocation
import app.ui.screens.onboarding.OnboardingGetStarted1
import app.ui.screens.onboarding.OnboardingLetsLearnMore
import helpers.preferences.AppPreferences
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sk.kimbinogreen.kimbino.R
import core.model.CountryID
import ui.HomeActivity
import ui.screens.location.LocationSettingsActivity
import java.time.Duration

/**
 * The onboarding's location screens and the later location settings, used as a user would: taps
 * and typing on the screens' own nodes, the local server answering.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingLocationTest : ServerEventsTest() {
    /**
     * A getter, so each use asks ApplicationProvider for the application under test again.
     */
    private val app get() = ApplicationProvider.getApplicationContext<App>()

    @Test
    fun aFirstRunPicksACountryAndACityAndRestartsIntoTheHome() {
        // Each later screen is launched from the intent the previous one really started, so the
        // test follows the app's own navigation.
        val start = launch(Intent(app, OnboardingGetStarted1::class.java))
        start.click(app.getString(R.string.onboarding_get_started_button))
        val learnMore = launch(next(start, OnboardingLetsLearnMore::class.java))
        // Moves the main looper's clock five seconds forward, so that delayed work on the
        // learn-more screen runs before its next started activity is looked for.
        idle(5000)
        val location = launch(next(learnMore, OnboardingAddYourLocation::class.java))
        // Typing narrows the country list so that the country's row is among the nodes; the city
        // is then picked by name from the list that follows.
        location.type("Slov")
        location.click(app.getString(R.string.country_slovakia))
        location.click("Dunavka")

        // Picking the city must end the first run and store the country and the city with id 101;
        // it must also start the home screen.
        assertTrue(AppPreferences(app).notFirstRun3)
        assertEquals(sk, await { it.countryID })
        assertEquals("101", await { it.currentCity }.id)
        launch(next(location, HomeActivity::class.java))
        // The home's leaflet request must carry both the picked city and the picked country in its
        // query.
        awaitServer { server.requests.firstOrNull { it.path.startsWith("leaflet/") && "cityId=101" in (it.query ?: "") && "countryId=sk" in (it.query ?: "") } }
    }

    @Test
    fun aFailedCityListKeepsTheCountryStepAndACitySearchCanFindNothing() {
        val location = launch(Intent(app, OnboardingAddYourLocation::class.java))
        val czech = app.getString(R.string.country_czhech_republic)
        location.type("Cze")
        // Pointing the base URL at port 1 on the loopback address makes the city list request fail
        // to connect, so the Czech pick fails on its city list.
        EnvironmentVariable.baseUrlSetting = "http://127.0.0.1:1/"
        location.click(czech)
        // Waits until the city list stored under cz is a failure; the screen must then still show
        // the country step title and the chosen country.
        await { failed(it.cityList[CountryID("cz")]) }
        idle()
        assertTrue(location.texts().contains(app.getString(R.string.onboarding__add_your_location)))
        assertTrue(location.texts().contains(czech))

        // Restoring the server's URL lets the next country's city list load.
        EnvironmentVariable.baseUrlSetting = server.baseUrl
        location.type("Slov")
        location.click(app.getString(R.string.country_slovakia))
        // poll returns the first non-null value, so this waits until a city row with that exact
        // name shows; on timeout the error lists the texts seen.
        poll({ location.texts() }) { location.texts().firstOrNull { it == "Dunavka" } }
        // A query that matches no city must bring up the empty-search text.
        location.type("Zzz")
        poll({ location.texts() }) { location.texts().firstOrNull { it == app.getString(R.string.search_empty_text) } }
    }

    @Test
    fun myLocationPreselectsTheNearestCity() {
        // The permission is granted before launch, so the screen can read the location without
        // asking for it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val location = launch(Intent(app, OnboardingAddYourLocation::class.java))
        location.type("Slov")
        location.click(app.getString(R.string.country_slovakia))
        location.click(app.getString(R.string.onboarding__use_my_current_location))
        // The GPS fix is simulated after the tap, then the clock moves ten seconds so the screen's
        // location handling and city lookup can run before Continue.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(fix(48.7, 21.2))
        idle(10_000)
        location.click(app.getString(R.string.location_settings__continue))

        // The preselected city comes from the geo list request, and that request must carry the
        // fix's latitude.
        assertEquals("Horna Luka", await { it.currentCity }.name)
        assertTrue(server.requests.any { it.path == "city/list-geo/" && "lat=48.7" in (it.query ?: "") })
        // Continue must lead to the home screen; next fails if any other activity is started.
        next(location, HomeActivity::class.java)
    }

    @Test
    fun withoutAFixOrAPermissionTheLocationItemSaysSoAndThePlainListStillWorks() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = shadowOf(app.getSystemService(LocationManager::class.java))
        // Both providers are off while the permission is granted, so the location item must show
        // the not-available text.
        manager.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        manager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        val location = launch(Intent(app, OnboardingAddYourLocation::class.java))
        location.click(app.getString(R.string.onboarding__use_my_current_location))
        poll({ location.texts() }) { location.texts().firstOrNull { it == app.getString(R.string.onboarding__location_service_not_available) } }

        // Now the permission is denied, so the tap makes the screen ask for it.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        location.type("Slov")
        location.click(app.getString(R.string.country_slovakia))
        location.click(app.getString(R.string.onboarding__use_my_current_location))
        val asked = shadowOf(location).lastRequestedPermission
        // The answer is built from the shadow's last request, so the request code and permission
        // list match what the screen asked for; IntArray puts a denial for each permission.
        location.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        idle()
        location.click("Brezovec")
        assertEquals("Brezovec", await { it.currentCity }.name)
        // After the denial, the plain list still sets the current city, and no device location may
        // be stored.
        assertEquals(null, userLocalStore.value.deviceLocation)
    }

    @Test
    fun withoutADeviceLocationRequestsCarryTheTrackersIpLocation() {
        // Marks the first run as finished before the home starts, as the other home tests do.
        AppPreferences(app).notFirstRun3 = true
        launch(Intent(app, HomeActivity::class.java))
        // With no device location, the IP location in the store must have latitude 48.148 within
        // 0.001, and that value must be saved under its preference key.
        assertEquals(48.148, await { it.ipLocation }.latitude, 0.001)
        awaitPreference("v1IP_ADDRESS_LOCATION", "48.148")
        // A shop detail load and a leaflet deals load are sent with checkNotFull; the requests
        // they cause must carry the IP latitude.
        checkNotFull(ShopDetailE.LoadShop(ShopDetailFilter(sk, null, ShopID(1))))
        checkNotFull(LeafletDealsE.Load(emptyList(), ShopID(1), CategoryID(1)))
        awaitServer { server.requests.firstOrNull { it.path.startsWith("shop/detail") && "48.148" in (it.query ?: "") } }
        awaitServer { server.requests.firstOrNull { it.path.startsWith("leaflet/deals") && "lat=48.148" in (it.query ?: "") } }
    }

    @Test
    fun theAccountRowChangesTheCountryAndCityLater() {
        AppPreferences(app).notFirstRun3 = true
        val home = launch(Intent(app, HomeActivity::class.java))
        // The account tab is a plain view in the bottom bar rather than a Compose node, so it is
        // clicked through the view.
        home.openAccountTab()
        home.click(app.getString(R.string.locality_settings))
        val settings = launch(next(home, LocationSettingsActivity::class.java))
        // Fields are focused by index, 0 for the country and 1 for the city, as a tap on them
        // would do. Their rows are then hit with real touch events rather than semantics actions.
        settings.focus(0)
        settings.tap(app.getString(R.string.country_czhech_republic))
        settings.focus(1)
        settings.tap("Vltavice")
        settings.tap(app.getString(R.string.location_settings__set))

        // takeIf keeps the wait going until the store holds cz, not just any country.
        assertEquals(CountryID("cz"), await { it.countryID.takeIf { id -> id.value == "cz" } })
        assertEquals("Vltavice", await { it.currentCity }.name)
        // Both picks must also be saved to preferences under their keys.
        awaitPreference("v1city_id_key", "Vltavice")
        awaitPreference("v1country_id", "cz")
        val again = launch(next(settings, HomeActivity::class.java))
        again.openAccountTab()
        // The reopened home's account tab must show one text that holds both the city name and the
        // country name.
        poll({ again.texts() }) { again.texts().firstOrNull { "Vltavice" in it && app.getString(R.string.country_czhech_republic) in it } }
        awaitServer { server.requests.firstOrNull { it.path.startsWith("leaflet/") && "countryId=cz" in (it.query ?: "") && "cityId=201" in (it.query ?: "") } }
    }

    // --- driving the screens ---

    private fun fix(lat: Double, lon: Double) = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat; longitude = lon; time = System.currentTimeMillis()
    }

    /**
     * Runs the main looper's tasks due within millis from now, moving Robolectric's clock forward;
     * 0 runs only what is already due.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Builds the activity class named by the intent's component, takes it through setup and idles;
     * an intent without a component fails at the !!.
     */
    private fun launch(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            .also { idle() }

    /** Robolectric's vsync moves its clock on every frame, so an endless spinner would never let the
     * main looper idle; the tests run as a device with animations off. */
    @Before
    fun animationsOff() {
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        // A phone is in touch mode once touched: a cleared focus then stays cleared.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
    }

    /**
     * Waits for the activity's next started intent and checks the class it names; the intent is
     * returned so the caller can launch it.
     */
    private fun next(activity: Activity, expected: Class<*>): Intent {
        val intent = poll { shadowOf(activity).nextStartedActivity }
        assertEquals(expected.name, intent.component?.className)
        return intent
    }

    /**
     * Calls read until it gives a non-null value. Between tries it idles the looper 50 ms and
     * sleeps 20 ms so background threads can post results. After ten seconds of wall time it fails
     * with whatever seen returns, which is the store's value by default.
     */
    private fun <T : Any> poll(seen: () -> Any? = { userLocalStore.value }, read: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            read()?.let { return it }
            idle(50)
            Thread.sleep(20)
        }
        throw AssertionError("never came; seen: ${seen()}")
    }

    /**
     * Walks the view tree depth first, each view before its children, so Compose roots inside any
     * nested group are found.
     */
    private fun views(v: View): Sequence<View> = sequenceOf(v) +
        ((v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

    /**
     * Each semantics node followed by all of its descendants, depth first.
     */
    private fun all(n: SemanticsNode): Sequence<SemanticsNode> = sequenceOf(n) + n.children.asSequence().flatMap(::all)

    /**
     * Unmerged roots are used, so every node keeps its own text and actions instead of having them
     * merged into an ancestor.
     */
    private fun Activity.nodes(): List<SemanticsNode> = views(window.decorView).filterIsInstance<ViewRootForTest>()
        .flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }.toList()

    /**
     * A node's text is its Text entries joined, or its content descriptions joined when it has no
     * text; nodes with neither give null, and texts drops them.
     */
    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }
        ?: config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString()

    private fun Activity.texts() = nodes().mapNotNull { it.text() }

    /** The nearest node around the one showing [text] that has [action]. */
    private fun <T : Any> Activity.find(text: String, action: (SemanticsNode) -> T?): T =
        poll({ texts() }) { nodes().filter { it.text() == text }.firstNotNullOfOrNull { n -> generateSequence(n) { it.parent }.firstNotNullOfOrNull(action) } }

    private fun Activity.click(text: String) {
        // Takes the first node showing the text, or its nearest ancestor, that has a click action
        // and invokes it; this works when the text sits inside a clickable row.
        find(text) { it.config.getOrNull(SemanticsActions.OnClick)?.action }.invoke()
        idle()
    }

    /** Taps the bottom bar's account item. */
    private fun Activity.openAccountTab() {
        // The account item is taken as the fifth child of the bottom bar container.
        findViewById<ViewGroup>(R.id.bottom_bar_container)!!.getChildAt(4).performClick()
        idle()
    }

    /** Focuses the screen's [index]th text field, as a tap on it does. */
    private fun Activity.focus(index: Int) {
        // Fields are counted among nodes with a SetText action, in tree order, and the chosen
        // field's own RequestFocus action is invoked.
        poll({ texts() }) { nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }.getOrNull(index)?.config?.getOrNull(SemanticsActions.RequestFocus)?.action }
            .invoke()
        idle()
    }

    /** Taps the node showing [text] with a finger (down and up at its centre), as a user does. */
    private fun Activity.tap(text: String) = tap(poll({ texts() }) { nodes().firstOrNull { it.text() == text } })

    private fun Activity.tap(node: SemanticsNode) {
        // Lets 300 ms of pending work run first, so the bounds read below come from a settled
        // layout.
        idle(300)
        // The touch must go to the view of the Compose root that holds this node, found by
        // comparing layout info by identity.
        val view = views(window.decorView).filterIsInstance<ViewRootForTest>()
            .first { owner -> all(owner.semanticsOwner.unmergedRootSemanticsNode).any { it.layoutInfo === node.layoutInfo } }.view
        // boundsInRoot is relative to that root, which is the coordinate space its view's
        // dispatchTouchEvent takes.
        val centre = node.boundsInRoot.center
        val time = SystemClock.uptimeMillis()
        // A down and an up at the same point and time make a tap; the looper runs between them so
        // each event is handled before the next.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, centre.x, centre.y, 0))
            idle(20)
        }
        idle()
    }

    /** Types into the screen's [index]th text field. */
    private fun Activity.type(value: String, index: Int = 0) {
        // Fields are counted by their SetText action in tree order, and the value is set through
        // that action.
        poll({ texts() }) { nodes().mapNotNull { it.config.getOrNull(SemanticsActions.SetText)?.action }.getOrNull(index) }
            .invoke(AnnotatedString(value))
        idle()
    }
}
