/*
 * Drives the app's start under Robolectric: a test writes preferences, calls App.onCreate again so
 * they are read back, then checks either the restored userLocalStore value or the activity
 * HomeActivity starts. settle has to run before a test writes its own values, so that the first
 * start's write-backs land before them and not after. The onboarding case also walks the Compose
 * semantics tree of the activity it opened to find its texts. The later-run case checks that only
 * permission requests are started and that the bottom bar is visible.
 */
package app

import android.preference.PreferenceManager
import android.view.View
import android.content.pm.PackageManager
import androidx.test.core.app.ApplicationProvider
import app.events.userLocalStore
import app.ui.screens.onboarding.OnboardingGetStarted1
import com.google.gson.JsonParser
import core.CityID
import core.LoginType
import core.Session
import core.SessionState
import core.model.Token
import core.model.UserID
import core.model.CountryID
import helpers.preferences.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import androidx.compose.ui.semantics.getOrNull
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sk.kimbinogreen.kimbino.R
import ui.HomeActivity

/** The start: App restores the stored state, and HomeActivity picks onboarding or the home. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * A getter, so each use fetches the application of the current test.
     */
    private val app get() = ApplicationProvider.getApplicationContext<App>()
    /**
     * The default preferences file of that application; every "v1…" key below is read from and
     * written to it.
     */
    private val preferences get() = PreferenceManager.getDefaultSharedPreferences(app)

    /** A second onCreate reads the preferences written since, as a restart of the process would. */
    private fun restart() = app.onCreate()

    /** Waits until the first start's collectors have written their first values back (they run off the main thread). */
    private fun settle() {
        // Once all four keys are present, the first start's write-backs have landed.
        val keys = listOf("v1city_id_key", "v1country_id", "v1previous_country_id", "v1search_history")
        // The wait is capped at 5000 ms; if a key never appears, the loop ends and the test goes
        // on anyway.
        val end = System.currentTimeMillis() + 5000
        while (!keys.all(preferences::contains) && System.currentTimeMillis() < end) Thread.sleep(20)
        // An extra 100 ms after the keys appear lets a write that is still in flight finish.
        Thread.sleep(100)
    }

    @Test
    fun storedCountryCityAndSessionAreRestored() {
        val city = CityID("prague", "Prague", null)
        // Settling first means this test's values below are written after the first start's, so
        // they are the ones the restart reads.
        settle()
        val session = Session(UserID(7), "user@example.com", "key", Token("bearer"), isConfirmed = true,
            isNew = false, urid = "u-7", loginType = LoginType.Credentials("user@example.com", "secret"))
        // commit writes synchronously, so the restart right after sees all three values.
        preferences.edit()
            .putString("v1country_id", "cz")
            .putString("v1city_id_key", getGson().toJson(city))
            .putString("v1user_session", getGson().toJson(SessionState.Logged(session)))
            .commit()
        restart()

        // The store's value as the second onCreate left it.
        val state = userLocalStore.value
        assertEquals(CountryID("cz"), state.countryID)
        assertEquals(city, state.currentCity)
        assertEquals("user@example.com", state.session.sessionData()?.email)
    }

    @Test
    fun anUnknownStoredCountryClearsTheLocationAndStartsOnboarding() {
        settle()
        // Set to true here so the assertFalse below shows that the unknown country reset it.
        AppPreferences(app).notFirstRun3 = true
        // "xx" is a country the app does not know, and "{}" is an empty city object.
        preferences.edit().putString("v1country_id", "xx").putString("v1city_id_key", "{}").commit()
        restart()

        assertFalse(preferences.contains("v1city_id_key"))
        assertFalse(AppPreferences(app).notFirstRun3)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Pops the first intent the home started; with the flag reset, it is the onboarding.
        val next = shadowOf(home).nextStartedActivity
        assertEquals(OnboardingGetStarted1::class.java.name, next.component?.className)

        // The onboarding it opens shows its content.
        val onboarding = Robolectric.buildActivity(OnboardingGetStarted1::class.java, next).setup().get()
        // Runs queued main-looper work so the composition exists before its tree is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val compose = onboarding.window.decorView.findViewWithTag<View>(null) ?: onboarding.window.decorView
        // Breadth-first: each step maps the current views to all their children, ifEmpty ends the
        // sequence at the leaves, and flatten yields the views level by level, so the first
        // ViewRootForTest is the top Compose owner.
        val root = generateSequence(listOf(compose)) { views -> views.flatMap { (it as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }.ifEmpty { null } }
            .flatten().filterIsInstance<androidx.compose.ui.platform.ViewRootForTest>().first()
        val texts = mutableListOf<String>()
        // Depth-first; collects every Text value of a node before visiting its children.
        fun walk(node: androidx.compose.ui.semantics.SemanticsNode) {
            node.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text)?.forEach { texts += it.text }
            node.children.forEach(::walk)
        }
        // The unmerged tree keeps each text on its own node instead of merging it into a parent.
        walk(root.semanticsOwner.unmergedRootSemanticsNode)
        // The expected texts are resolved from the resources, so the check holds in whatever
        // language the strings are in.
        assertTrue(texts.contains(app.getString(R.string.onboarding_get_started_title)))
        assertTrue(texts.contains(app.getString(R.string.onboarding_get_started_button)))
    }

    @Test
    fun aLaterRunShowsTheHomeWithItsBottomBar() {
        AppPreferences(app).notFirstRun3 = true
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()

        // Nothing starts but the home's notification-permission ask.
        assertTrue(generateSequence { shadowOf(home).nextStartedActivity }.all { it.action == PackageManager.ACTION_REQUEST_PERMISSIONS })
        val bottomBar = home.findViewById<View>(R.id.bottom_bar)
        assertNotNull(bottomBar)
        assertEquals(View.VISIBLE, bottomBar!!.visibility)
    }
}
