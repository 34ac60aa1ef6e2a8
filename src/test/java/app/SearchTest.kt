/*
 * Robolectric tests of the search screen: the shared base starts the local server and points the
 * app at it before each test. Here, the country is then set as well. Most tests open
 * SearchActivity, type into its SearchView or click views found by their text, and poll the main
 * looper until the expected views are visible. The last test skips the screen: it sends a search
 * event and waits for the result to land in the app's state.
 */
package app

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.test.core.app.ApplicationProvider
import app.events.checkNotFull
import app.events.userLocalStore
import core.SearchE
import core.SearchId
import core.api.EnvironmentVariable
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.LocalServer
import sk.kimbinogreen.kimbino.R
import ui.screens.SearchActivity
import ui.screens.shopDetail.ShopDetailActivity

/** The search screen: top tags, history, results, the empty state, and the query as it reaches the server. */
@RunWith(RobolectricTestRunner::class)
class SearchTest : ServerEventsTest() {

    /** The searches run in the country the other tests' data use, whatever an earlier test left. */
    @Before
    fun inSlovakia() = userLocalStore.update({ copy(countryID = sk) }, { true })

    /** Runs the main thread's work until [read] gives a value, as the screen's streams land there. */
    private fun <T : Any> onScreen(read: () -> T?): T {
        // Polls for up to ten seconds, idling the main looper on each pass so the screen's queued
        // work runs before [read] looks again.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("never shown")
    }

    /**
     * Recurses through visible children only, so hidden rows add no text; the receiver's own
     * visibility is left to the caller.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).takeIf { c -> c.visibility == View.VISIBLE }?.texts() ?: emptyList() }
        else -> emptyList()
    }

    /** The clickable view that holds the text [text]. */
    private fun View.clickableWith(text: String): View? =
        if (hasOnClickListeners() && text in texts()) this
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).clickableWith(text) } }

    /**
     * setup runs create, start and resume, and visible attaches the window so views can be found
     * and clicked.
     */
    private fun openSearch() = Robolectric.buildActivity(SearchActivity::class.java).setup().visible().get()

    /**
     * Null while the overlay is hidden, which keeps onScreen waiting.
     */
    private fun SearchActivity.tags() = requireViewById<View>(R.id.overlay_layout).takeIf { it.visibility == View.VISIBLE }?.texts()
    /**
     * Null both when the results are hidden and when the list holds no text yet, so an empty list
     * still reads as not shown.
     */
    private fun SearchActivity.results() = requireViewById<View>(R.id.search_results).takeIf { it.visibility == View.VISIBLE }
        ?.findViewById<View>(R.id.second_list)?.texts()?.takeIf { it.isNotEmpty() }

    @Test
    fun theTopTagsShowThenATypedQueryShowsItsResultsAndAChosenResultGoesToTheHistory() {
        val search = openSearch()
        onScreen { search.tags()?.takeIf { "coffee" in it } }

        // With submit false, the results come from the typed text alone.
        search.requireViewById<SearchView>(R.id.search_view).setQuery("brightcart", false)
        onScreen { search.results()?.takeIf { "Brightcart" in it } }
        // Once results show, the tags overlay is gone.
        assertEquals(View.GONE, search.requireViewById<View>(R.id.overlay_layout).visibility)

        // The !! fails the test if no clickable row holds that text.
        search.requireViewById<View>(R.id.second_list).clickableWith("Brightcart")!!.performClick()
        assertEquals(ShopDetailActivity::class.java.name, shadowOf(search).nextStartedActivity.component?.className)
        // The chosen query is stored in preferences under v1search_history.
        awaitPreference("v1search_history", "brightcart")

        // Next time the history shows it beside the tags.
        val again = openSearch()
        onScreen { again.tags()?.takeIf { "brightcart" in it && "coffee" in it } }
    }

    @Test
    fun aTagOrAHistoryItemSearchesItAndAQueryWithNoMatchShowsTheEmptyState() {
        val search = openSearch()
        onScreen { search.tags()?.takeIf { "apples" in it } }
        // Tapping a tag writes it into the search view.
        search.requireViewById<View>(R.id.chip_group).clickableWith("apples")!!.performClick()
        assertEquals("apples", search.requireViewById<SearchView>(R.id.search_view).query.toString())
        onScreen { search.results() }

        search.requireViewById<SearchView>(R.id.search_view).setQuery("qwxz", false)
        // A query the local server has no match for.
        onScreen { search.requireViewById<View>(R.id.search_empty_view).takeIf { it.visibility == View.VISIBLE } }
    }

    @Test
    fun aSearchTheServerFailsShowsTheErrorViewWhoseTapSearchesAgain() {
        val search = openSearch()
        onScreen { search.tags()?.takeIf { "coffee" in it } }
        // Stopping the server makes the next search fail.
        server.stop()
        search.requireViewById<SearchView>(R.id.search_view).setQuery("brightcart", false)
        // isShown also needs every ancestor to be visible.
        val error = onScreen { search.requireViewById<View>(R.id.error_view).takeIf { it.isShown } }

        // The new server may have a new address, so the setting is updated before the retry; the
        // base class stops this one after the test.
        server = LocalServer.start()
        EnvironmentVariable.baseUrlSetting = server.baseUrl
        error.performClick()
        onScreen { search.results()?.takeIf { "Brightcart" in it } }
    }

    @Test
    fun aQueryWithSpacesAmpersandsAndAccentsReachesTheServerWhole() {
        val id = SearchId(sk, "café & tea")
        // The event is sent directly, so the query is not typed on the screen.
        checkNotFull(SearchE.Search(id))
        val result = await { loaded(it.search[id]) }
        // The server's message repeats the query, which shows that its space, ampersand and accent
        // arrived in one piece.
        assertEquals("Found 0 leaflets with \"café & tea\"", result.ocrTallerio?.message)
    }
}
