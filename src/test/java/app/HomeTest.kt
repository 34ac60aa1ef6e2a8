/*
 * Opens the home, categories and favourites screens in Robolectric against the local server. It
 * checks what they show through Compose semantics, which requests they send and which screens they
 * start. The fixed screen-size qualifier gives stable bounds, which logoOf and the favourites-row
 * checks compare. Before each test the store is set to Dunavka (101), so home requests carry that
 * city. Screens hand over through next, which reads the started intent and builds its target.
 * waitFor, awaitView and awaitServer poll with timeouts, and dump prints the screen's texts and
 * the server's requests when a wait fails.
 */
package app

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.swipeUp
import ui.screens.onboarding.OnboardingLoginOptionsComposeActivity
import app.getGson
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.geometry.Offset
import androidx.test.core.app.ApplicationProvider
import app.atom.update
import app.events.userLocalStore
import core.CityID
import core.Tab
import helpers.preferences.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import server.LocalServer
import core.api.EnvironmentVariable
import sk.kimbinogreen.kimbino.R
import ui.CategoryDetailActivity
import ui.EventDetailActivity
import ui.HomeActivity
import ui.screens.SearchActivity
import ui.screens.tabTallerio.CategoriesComposeActivity
import ui.screens.tabTallerio.MyFavoriteActivity
import ui.screens.tabTallerio.TallerioComposeAct
import favourites.tallerio.openFavourites
import app.events.checkNotFull
import core.LoginType
import core.SessionE
import core.SessionState
import core.model.ShopID
import core.shops.ShopLikeE
import core.shops.ShopsE
import core.shops.ShopsFilter
import ui.screens.onboarding.LoginEntryPoint
import zalbeLor.FE

/** The home tab and the leaflet lists it opens, from the running app against the local server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class HomeTest : ServerEventsTest() {
    /**
     * The empty rule starts no activity. Each test builds its own with Robolectric, and the rule
     * reaches whatever Compose content is on screen.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app get() = ApplicationProvider.getApplicationContext<App>()

    @Before
    fun inDunavka() {
        // The country and current city are set before any screen opens, so the home's first
        // request already names city 101.
        userLocalStore.update({ copy(countryID = sk, currentCity = CityID("101", "Dunavka", null)) }, { true })
    }

    /**
     * Counts nodes whose text matches exactly, in the merged tree.
     */
    private fun count(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().size

    /**
     * Waits up to 10 s. On a timeout it dumps the screen, then rethrows the original error, so the
     * failure keeps its own message.
     */
    private fun waitFor(text: String) = try {
        compose.waitUntil(10_000) { count(text) > 0 }
    } catch (e: Throwable) {
        dump(); throw e
    }

    /**
     * Walks the unmerged tree of every root, including separate windows such as the stories
     * viewer. It collects texts, and content descriptions marked as [cd=...].
     */
    private fun dump() {
        val out = mutableListOf<String>()
        fun walk(n: SemanticsNode) {
            n.config.getOrNull(SemanticsProperties.Text)?.let { out += it.joinToString { t -> t.text } }
            n.config.getOrNull(SemanticsProperties.ContentDescription)?.let { out += "[cd=${it.joinToString()}]" }
            n.children.forEach(::walk)
        }
        compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().forEach(::walk)
        println("=== screen: $out\nrequests: " + server.requests.map { it.method + " " + it.path + "?" + it.query })
    }

    /**
     * setup runs create, start and resume, so the home is showing when this returns.
     */
    private fun openHome(): ActivityController<HomeActivity> {
        AppPreferences(app).notFirstRun3 = true
        return Robolectric.buildActivity(HomeActivity::class.java).setup()
    }

    /**
     * Takes the first node with a scroll-to-index action as the home's list. The swipes in the
     * tests rely on that list coming first.
     */
    private fun homeList() = compose.onAllNodes(hasScrollToIndexAction())[0]

    /** The screen [from] started, opened with its intent once [from] is closed. */
    private fun <A : android.app.Activity> next(from: ActivityController<*>, type: Class<A>): ActivityController<A> {
        // nextStartedActivity consumes the intent. The source screen is destroyed before the
        // target is built, unlike logInWithEmail, which keeps the screens beneath it.
        val intent = shadowOf(from.get()).nextStartedActivity
        assertEquals(type.name, intent?.component?.className)
        from.pause().stop().destroy()
        return Robolectric.buildActivity(type, intent).setup()
    }

    /** The clickable logo circle above a story's or shop's name. */
    private fun logoOf(name: String): SemanticsNodeInteraction {
        // The bounds of the first node carrying the name.
        val label = compose.onAllNodesWithText(name)[0].fetchSemanticsNode().boundsInRoot
        val logos = compose.onAllNodes(hasClickAction())
        // Picks the first clickable node that ends at or above the label and covers a point 20 px
        // above the label's centre. For a label whose top is 300 and centre x is 100, the point is
        // (100, 280), so a logo ending at 296 across that x matches. With no match the index is
        // -1, and logos[-1] fails the test.
        val index = logos.fetchSemanticsNodes().indexOfFirst { it.boundsInRoot.bottom <= label.top && it.boundsInRoot.contains(Offset(label.center.x, label.top - 20)) }
        return logos[index]
    }

    private fun homepageRequests() = server.requests.count { it.path == "leaflet/homepage/" }

    @Test
    fun theHomeShowsTheCitysLeafletsAndAPullReloadsThem() {
        // Only waits for the tab header, then for Dunavka's city-only leaflet.
        openHome()
        waitFor(app.getString(R.string.tallerio_new_tab_title))
        // Only Dunavka (101) gets the city leaflet that ends in two days.
        waitFor("2 days left")
        // The homepage request must name the city chosen in inDunavka.
        assertTrue(server.requests.any { it.path == "leaflet/homepage/" && it.query!!.contains("cityId=101") })

        // A pull-to-refresh is a swipe down on the list. It must raise the homepage request count
        // above the count taken before it.
        val before = homepageRequests()
        homeList().performTouchInput { swipeDown() }
        awaitServer { homepageRequests().takeIf { it > before } }
    }

    @Test
    fun aStoryPagesForwardAndBackWithTaps() {
        openHome()
        waitFor("Weekly Deals")
        // The follow label shows in upper case, so it is matched that way.
        val follow = app.getString(R.string.stories_subscribe).uppercase()
        // The clock moves by hand from here, so each story's indicator (a few seconds) does not run out.
        compose.mainClock.autoAdvance = false
        logoOf("Fresh Lane Market").performClick()
        // Advances up to 100 frames by hand until the follow button of the stories viewer appears.
        repeat(100) { if (count(follow) == 0) compose.mainClock.advanceTimeByFrame() }
        // The stories draw in their own window; its texts and nodes.
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::all)
        // The root above the follow button is the stories window's root. Its id marks that window
        // for every later lookup.
        val overlayId = generateSequence(compose.onNodeWithText(follow, useUnmergedTree = true).fetchSemanticsNode()) { it.parent }.last().id
        val isOverlay = SemanticsMatcher("the stories") { it.id == overlayId }
        fun overlay() = compose.onNode(isOverlay, useUnmergedTree = true).fetchSemanticsNode()
        // True if any node in the stories window shows exactly that name.
        fun shows(name: String) = all(overlay()).any { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == name } == true }
        fun shown(name: String) {
            // Tries up to 30 frames, with a short real sleep between them so background work can
            // land, before asserting.
            repeat(30) { if (!shows(name)) { Thread.sleep(20); compose.mainClock.advanceTimeByFrame() } }
            assertTrue(name, shows(name))
        }
        // Taps at a fraction of the viewer's width and half its height: 0.96 is the right edge,
        // 0.04 the left.
        fun tap(x: Float) = compose.onNode(isOverlay).performTouchInput { click(Offset(width * x, height * 0.5f)) }
        shown("Fresh Lane Market")
        // The request count before the tap, so more() looks only at requests made after it.
        val asked = server.requests.size
        // A tap on the right moves on (here to the next shop's story), on the left back (the
        // stories only move on by themselves).
        tap(0.96f)
        shown("Brightcart")
        // The page change asks for more stories; once they land the viewer stays on its shop and
        // the row holds each shop once, the seen ones too.
        fun more() = server.requests.drop(asked).any { it.path == "leaflet/stories/" }
        // Pumps up to 60 frames until a stories request shows up, then 15 more so the response is
        // applied.
        repeat(60) { if (!more()) { Thread.sleep(20); compose.mainClock.advanceTimeByFrame() } }
        assertTrue(server.requests.map { it.path }.toString(), more())
        repeat(15) { Thread.sleep(20); compose.mainClock.advanceTimeByFrame() }
        shown("Brightcart")
        // The ids of the stored stories row. Comparing the row with its distinct form checks that
        // no shop appears twice.
        val row = loaded(userLocalStore.value.stories)!!.map { it.id.value }
        assertEquals(row.toString(), row.distinct(), row)
        assertTrue(row.toString(), row.containsAll(listOf(1, 2)))
        tap(0.04f)
        shown("Fresh Lane Market")
    }

    @Test
    fun aFollowShowsTheShopAndItsLeafletsInTheHomesFavourites() {
        server.createUser("home@example.com", "secret")
        // The log-in goes through the event, not the UI, so the home opens already logged in.
        checkNotFull(SessionE.Login(LoginType.Credentials("home@example.com", "secret"), sk, loginFlowParams = LoginEntryPoint.MyAccount))
        await { it.session as? SessionState.Logged }
        openHome()
        waitFor("Weekly Deals")
        // The heart's event: follow Volt Corner, whose leaflet in Dunavka is Tech Week.
        checkNotFull(ShopLikeE.Like(ShopID(4), "Volt Corner", FE.FollowShopLocation.values().first()))
        val favourites = app.getString(R.string.tallerio_favorite_tab_title)
        waitFor(favourites)
        // Above it the home's favourite-shops row holds the shop (the shops tab has a label of
        // that name too, after the home).
        val node = compose.onNodeWithText(favourites).fetchSemanticsNode()
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::all)
        // Texts of the whole tree in tree order, with an empty string for nodes that have no text.
        val texts = all(generateSequence(node) { it.parent }.last()).map { it.config.getOrNull(SemanticsProperties.Text)?.joinToString { t -> t.text } ?: "" }
        // The row is everything before the favourites tab title. The last favourite-shops title
        // inside it marks where the followed shops begin.
        val row = texts.subList(0, texts.indexOfFirst { favourites in it })
        val shops = row.indexOfLast { app.getString(R.string.tap_home__favourites_shops_title) in it }
        assertTrue(texts.toString(), shops >= 0 && row.drop(shops).any { "Volt Corner" in it })
        val title = node.boundsInRoot
        // Its leaflet (Tech Week, four days left) shows in that row, above the new leaflets' header.
        val next = compose.onAllNodesWithText(app.getString(R.string.tallerio_new_tab_title)).fetchSemanticsNodes().firstOrNull()?.boundsInRoot?.top ?: Float.MAX_VALUE
        val leaflets = compose.onAllNodesWithText("4 days left").fetchSemanticsNodes().map { it.boundsInRoot }
        // A four-days-left leaflet must lie between the favourites title and the next header.
        assertTrue("$title $next $leaflets", leaflets.any { it.top >= title.bottom && it.bottom <= next })
        // The home must have fetched the favourites with a GET.
        assertTrue(server.requests.any { it.method == "GET" && it.path == "shop/favourites/" })
    }

    @Test
    fun aFollowerUnfollowsTheShopWithItsStorysButton() {
        server.createUser("story-fan@example.com", "secret")
        checkNotFull(SessionE.Login(LoginType.Credentials("story-fan@example.com", "secret"), sk, loginFlowParams = LoginEntryPoint.MyAccount))
        await { it.session as? SessionState.Logged }
        checkNotFull(ShopLikeE.Like(ShopID(1), "Fresh Lane Market", FE.FollowShopLocation.values().first()))
        // The follow is confirmed on the server before the home opens, so the story's button shows
        // it as followed.
        awaitServer { server.favouriteShopIds("story-fan@example.com").takeIf { 1 in it } }
        // The story's button knows the shop from the country's shop list.
        checkNotFull(ShopsE.LoadShops(ShopsFilter(sk)))
        await { loaded(it.shops[ShopsFilter(sk)]) }
        openHome()
        waitFor("Weekly Deals")
        // The clock moves by hand, so the story stays on this shop until the button is tapped.
        compose.mainClock.autoAdvance = false
        logoOf("Fresh Lane Market").performClick()
        // The followed state's label, in upper case as displayed.
        val following = app.getString(R.string.stories_subscribed).uppercase()
        repeat(100) { if (count(following) == 0) compose.mainClock.advanceTimeByFrame() }
        compose.onNodeWithText(following, useUnmergedTree = true).performClick()
        // With the clock manual, the unfollow runs only while frames advance. This pumps up to 60
        // frames while the shop is still followed; the await after it then requires that the shop
        // is gone.
        repeat(60) { if (1 in server.favouriteShopIds("story-fan@example.com")) { Thread.sleep(20); compose.mainClock.advanceTimeByFrame() } }
        awaitServer { server.favouriteShopIds("story-fan@example.com").takeIf { 1 !in it } }
    }

    @Test
    fun aStoryOpensFromTheRowAndItsCloseIconSendsTheSeenLeaflets() {
        openHome()
        waitFor("Weekly Deals")
        logoOf("Fresh Lane Market").performClick()
        val follow = app.getString(R.string.stories_subscribe).uppercase()
        waitFor(follow)
        // The close icon right of the follow button, in the stories' own window.
        val button = compose.onNodeWithText(follow, useUnmergedTree = true).fetchSemanticsNode()
        // The root of the stories window, found from the follow button.
        val root = generateSequence(button) { it.parent }.last()
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::all)
        // The close icon is the first clickable node whose left edge lies right of the follow
        // button's right edge.
        val close = all(root).first { SemanticsActions.OnClick in it.config && it.boundsInRoot.left > button.boundsInRoot.right }
        compose.onNode(SemanticsMatcher("the close icon") { it.id == close.id }).performClick()
        // Closing must post the seen leaflets. The assertion message prints the body if it lacks
        // the expected id.
        val seen = awaitServer { server.requests.firstOrNull { it.method == "POST" && it.path == "leaflet/seen/" } }
        assertTrue(seen.body, seen.body.contains("1"))
        // After closing, no shop's stories remain open in the state.
        await { it.storiesShop == null }
    }

    @Test
    fun aLoggedOutFollowFromAStoryLogsInFirstAndTheHomeThenFollowsTheShop() {
        val home = openHome()
        waitFor("Weekly Deals")
        logoOf("Fresh Lane Market").performClick()
        val follow = app.getString(R.string.stories_subscribe).uppercase()
        waitFor(follow)
        compose.onNodeWithText(follow, useUnmergedTree = true).performClick()
        // Following while logged out starts the log-in options from the home.
        val login = shadowOf(home.get()).nextStartedActivity
        assertEquals(OnboardingLoginOptionsComposeActivity::class.java.name, login?.component?.className)
        // The entry point travels as JSON in an extra keyed by its class name. It carries the
        // story that was showing when the button was tapped.
        val entry = getGson().fromJson(login.getStringExtra(LoginEntryPoint::class.java.name), LoginEntryPoint::class.java)
        // The story shown when the button was tapped (the stories move on by themselves).
        val shop = (entry as LoginEntryPoint.FromStoriesLike).story.id.value

        // The account exists before the log-in, so the flow takes the known-address branch.
        server.createUser("story@example.com", "secret")
        compose.logInWithEmail(home, login, "story@example.com", "secret", known = true)
        // The home goes on once the log-in lands (its frames run while the rule waits).
        try { compose.waitUntil(10_000) { shop in server.favouriteShopIds("story@example.com") } } catch (e: Throwable) {
            throw AssertionError("shop $shop; requests: " + server.requests.map { it.method + " " + it.path } + "; " + userLocalStore.value.bottomBarNav, e)
        }
    }

    @Test
    fun theArrowShowsWhileTheListScrollsDownAndTakesItBackToTheTop() {
        openHome()
        waitFor("Weekly Deals")
        fun arrows() = compose.onAllNodes(hasContentDescription("arrow")).fetchSemanticsNodes().size
        // At the top of the list no arrow shows.
        assertEquals(0, arrows())
        // A swipe up scrolls the list down, which must bring the arrow.
        homeList().performTouchInput { swipeUp() }
        compose.waitUntil(5_000) { arrows() == 1 }
        compose.onNode(hasContentDescription("arrow")).performClick()
        // The arrow's click takes the list back to the top: the arrow hides and the first leaflet
        // shows again.
        compose.waitUntil(5_000) { arrows() == 0 && count("Weekly Deals") > 0 }
    }

    @Test
    fun theHomeAsksForTheNotificationPermission() {
        val home = openHome()
        waitFor("Weekly Deals")
        // The home must request exactly one permission: posting notifications.
        assertEquals(android.Manifest.permission.POST_NOTIFICATIONS, shadowOf(home.get()).lastRequestedPermission?.requestedPermissions?.single())
    }

    @Test
    fun aServerErrorShowsTheErrorViewWhoseRetryLoadsAgain() {
        // The server is stopped before the home opens, so its first requests fail and the error
        // view shows.
        server.stop()
        val home = openHome()
        // The error view is a classic View, so it is found through the View tree rather than
        // Compose.
        val retry = awaitView(home.get(), app.getString(R.string.retry))
        // A fresh server, with the app's base URL pointed at it. Its request log starts empty, so
        // the zero below counts only requests made after the failure.
        server = LocalServer.start()
        EnvironmentVariable.baseUrlSetting = server.baseUrl
        // Nothing is asked again until the retry button is pressed.
        compose.waitForIdle()
        assertEquals(0, requestsTo("category/list/"))
        retry.performClick()
        // The retry must ask for the categories again, and the home must then fill.
        awaitServer { server.requests.firstOrNull { it.path == "category/list/" } }
        waitFor("2 days left")
    }

    /**
     * Polls for up to 10 s, searching the decor view depth first for a shown TextView with exactly
     * that text. On a timeout it dumps the screen and fails.
     */
    private fun awaitView(activity: android.app.Activity, text: String): View {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            compose.waitForIdle()
            fun find(v: View): View? = if (v is TextView && v.text.toString() == text && v.isShown) v
                else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
            find(activity.window.decorView)?.let { return it }
            Thread.sleep(20)
        }
        dump(); throw AssertionError("no view shows $text")
    }

    @Test
    fun aCategoryTileOpensTheCategorysLeafletsAndShops() {
        // The categories screen is built directly, not reached from the home.
        val categories = Robolectric.buildActivity(CategoriesComposeActivity::class.java).setup()
        waitFor("Back to School")
        compose.onNodeWithText("Groceries").performClick()
        next(categories, CategoryDetailActivity::class.java)
        waitFor("Brightcart")
        waitFor("2 days left")
        // The category detail asks for category 1's leaflets.
        assertTrue(server.requests.any { it.path == "leaflet/category/" && it.query!!.contains("categoryId=1") })
    }

    @Test
    fun theNewLeafletsHeaderOpensTheirList() {
        val home = openHome()
        waitFor("2 days left")
        compose.onNodeWithText(app.getString(R.string.tallerio_new_tab_title)).performClick()
        val list = next(home, TallerioComposeAct::class.java)
        waitFor("Tech Week")
        // A thumbnail opens the leaflet's detail.
        compose.onNodeWithText("Tech Week").performClick()
        val detail = shadowOf(list.get()).nextStartedActivity
        // Either detail screen may open; which one depends on the leaflet's type.
        assertTrue(detail.component!!.className in setOf("ui.LeafletDetailGeneralActivity", "ui.LeafletInteractiveDetailActivity"))
    }

    @Test
    fun anEventTileOpensTheEventsShopsAndLeaflets() {
        val categories = Robolectric.buildActivity(CategoriesComposeActivity::class.java).setup()
        waitFor("Back to School")
        compose.onNodeWithText("Back to School").performClick()
        next(categories, EventDetailActivity::class.java)
        waitFor("Volt Corner")
        // The event detail asks for event 1's leaflets.
        assertTrue(server.requests.any { it.path == "leaflet/event/" && it.query!!.contains("eventId=1") })
    }

    @Test
    fun favouriteShopLeafletsAskLoggedOutUsersToFollowShopsAndShowTheFollowedShopsLeaflets() {
        val home = openHome()
        // Opening the favourites logged out starts MyFavoriteActivity, which shows the
        // no-favourite-shops text.
        home.get().openFavourites(null)
        val loggedOut = next(home, MyFavoriteActivity::class.java)
        awaitView(loggedOut.get(), app.getString(R.string.tap_home__favourites__no_favorites_shops))

        server.createUser("fan@example.com", "secret")
        checkNotFull(SessionE.Login(LoginType.Credentials("fan@example.com", "secret"), sk, loginFlowParams = LoginEntryPoint.MyAccount))
        await { it.session as? SessionState.Logged }
        checkNotFull(ShopLikeE.Like(ShopID(4), "Volt Corner", FE.FollowShopLocation.values().first()))
        awaitServer { server.favouriteShopIds("fan@example.com").takeIf { 4 in it } }
        // The favourites open again after the follow, so the new screen loads as the logged-in
        // user who follows Volt Corner.
        loggedOut.get().openFavourites(null)
        next(loggedOut, MyFavoriteActivity::class.java)
        waitFor("Tech Week")
        // Only the followed shop's leaflets show, so the other shop's leaflet must be absent.
        assertEquals(0, count("Weekly Deals"))
    }

    @Test
    fun theToolbarSearchOpensSearchAndBackCloses() {
        val categories = Robolectric.buildActivity(CategoriesComposeActivity::class.java).setup()
        waitFor("Back to School")
        // The search icon is found by the description it carries, a string resource used as it
        // stands.
        compose.onNode(hasContentDescription(app.getString(R.string.location_settings__continue))).performClick()
        assertEquals(SearchActivity::class.java.name, shadowOf(categories.get()).nextStartedActivity.component?.className)
        compose.onNode(hasContentDescription("navigation back")).performClick()
        // Back finishes the categories screen.
        assertTrue(categories.get().isFinishing)
    }
}
