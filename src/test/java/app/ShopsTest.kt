package app

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.atom.Content
import app.atom.update
import app.events.checkNotFull
import app.events.userLocalStore
import core.BranchID
import core.BranchSef
import core.CityID
import core.LoginType
import core.SessionE
import core.SessionState
import core.Tab
import core.model.CategoryID
import core.onboarding.AfterRegistrationE
import core.model.ShopID
import core.shops.ShopFilterType
import core.shops.ShopsFilter
import helpers.preferences.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import sk.kimbinogreen.kimbino.R
import ui.HomeActivity
import ui.ShopFilterAction
import ui.screens.onboarding.LoginEntryPoint
import ui.screens.shopDetail.ShopDetailActivity
import ui.screens.tabTallerio.BranchDetailComposeActivity
import ui.screens.tabTallerio.BranchDetailParams
import ui.screens.tabTallerio.ShopsActivity

/** The shops jobs, from the running app's screens against the local server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ShopsTest : ServerEventsTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<App>()
    private val topShops = listOf("Fresh Lane Market", "Brightcart", "Bloomwell Drugstore", "Volt Corner", "Tool Haven", "Paws Pantry")

    @Before
    fun inDunavka() {
        userLocalStore.update({ copy(countryID = sk, currentCity = CityID("101", "Dunavka", null)) }, { true })
    }

    /** The pager keeps its neighbouring tabs composed left and right of the screen. */
    private val onScreen = SemanticsMatcher("on screen") { it.boundsInWindow.right > 0 && it.boundsInWindow.left < 411 * it.layoutInfo.density.density }

    private fun node(text: String) = compose.onNode(hasText(text) and onScreen)

    private fun count(text: String) = compose.onAllNodes(hasText(text) and onScreen).fetchSemanticsNodes().size

    private fun waitFor(text: String) = try { compose.waitUntil(10_000) { count(text) > 0 } } catch (e: Throwable) {
        throw AssertionError("$text not shown; shown: " + compose.onAllNodes(onScreen).fetchSemanticsNodes().map { it.config.getOrNull(SemanticsProperties.Text) } + " requests " + server.requests.map { it.path + "?" + it.query })
    }

    /** The tests share one process and its store: a home left open would also show the next test's messages, in place of its own home. */
    private val homes = mutableListOf<ActivityController<HomeActivity>>()

    @After
    fun closeHomes() {
        homes.filterNot { it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
    }

    private fun openShopsTab(): ActivityController<HomeActivity> {
        AppPreferences(app).notFirstRun3 = true
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().also(homes::add)
        // The home first settles on its first tab (its bottom bar follows the state 300 ms late).
        Thread.sleep(700)
        compose.waitForIdle()
        home.get().findViewById<ViewGroup>(R.id.bottom_bar_container)!!.getChildAt(Tab.SHOPS.index).performClick()
        topShops.forEach(::waitFor)
        return home
    }

    /** The heart drawn over the top-right corner of the shop's card. */
    private fun heartOf(shop: String) = compose.onAllNodesWithContentDescription("like").let { hearts ->
        val card = node(shop).fetchSemanticsNode().boundsInRoot
        val corner = Offset(card.right, card.top)
        hearts[hearts.fetchSemanticsNodes().indices.minBy { (hearts.fetchSemanticsNodes()[it].boundsInRoot.center - corner).getDistance() }]
    }

    private fun logIn(email: String) {
        server.createUser(email, "secret")
        checkNotFull(SessionE.Login(LoginType.Credentials(email, "secret"), sk, loginFlowParams = LoginEntryPoint.MyAccount))
        await { it.session as? SessionState.Logged }
        // A new account is offered shops to follow first (the picker's own test); this one is done with it.
        checkNotFull(AfterRegistrationE.ShopPickerDialogSeen)
    }

    @Test
    fun theShopsTabShowsEachShopOnceAndACategoryChipNarrowsThem() {
        openShopsTab()
        // Two shops a row, each once: the row's first shop in the first slot, its second in the second.
        topShops.forEach { assertEquals(it, 1, count(it)) }

        node("Groceries").performClick()
        // Only the category's shops stay (they replace the list at once, after its loading).
        compose.waitUntil(10_000) { count("Volt Corner") == 0 && count("Brightcart") == 1 }
        assertEquals(1, count("Fresh Lane Market"))
        assertEquals(0, count("Bloomwell Drugstore"))
        // The tab asks for the category's shops up to its own limit.
        assertTrue(server.requests.filter { it.query.orEmpty().contains("categoryId=") }.map { it.query }.toString(),
            server.requests.any { it.path.endsWith("shop/list/") && it.query.orEmpty().startsWith("limit=100000&categoryId=") })
    }

    @Test
    fun aCategorysShopsOpenInTheirOwnScreen() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        ShopFilterAction(home.get(), ShopsFilter(sk, ShopFilterType.Specific(CategoryID(1)), 100000))()
        val opened = shadowOf(home.get()).nextStartedActivity
        home.pause().stop().destroy()
        assertEquals(ShopsActivity::class.java.name, opened.component?.className)

        Robolectric.buildActivity(ShopsActivity::class.java, opened).setup()
        waitFor("Fresh Lane Market")
        waitFor("Brightcart")
        assertEquals(0, count("Volt Corner"))
    }

    @Test
    fun aLoggedInUserFollowsAndUnfollowsAShopWithItsHeart() {
        logIn("fan@example.com")
        openShopsTab()
        heartOf("Brightcart").performClick()
        awaitServer { server.favouriteShopIds("fan@example.com").takeIf { 2 in it } }
        waitFor(app.getString(R.string.added_to_favorite))
        assertEquals(Content(true), userLocalStore.value.favouriteShops[ShopID(2)]?.favorite)

        // The favourites tab (a grid) shows it above the top shops, which leave it out; its heart unfollows.
        node(app.getString(R.string.tap_home__favourites_shops_title)).performClick()
        val topLabel = app.getString(R.string.shop_filter_top)
        waitFor(topLabel)
        assertEquals(1, count("Brightcart"))
        assertTrue(node("Brightcart").fetchSemanticsNode().boundsInRoot.top < node(topLabel).fetchSemanticsNode().boundsInRoot.top)
        // The follow's message has had its time: the app drops it after two seconds, its snackbar
        // after a few more on the screen's clock. Else the unfollow's message is dropped or waits.
        await { it.takeIf { state -> state.shopLikedInteraction == null } }
        compose.mainClock.advanceTimeBy(4_000)
        heartOf("Brightcart").performClick()
        awaitServer { server.favouriteShopIds("fan@example.com").takeIf { 2 !in it } }
        waitFor(app.getString(R.string.removed_from_favorite))
    }

    @Test
    fun loggedOutTheHeartAsksForALogInAfterWhichTheShopIsFollowed() {
        val home = openShopsTab()
        heartOf("Brightcart").performClick()
        assertEquals(0, server.requests.count { it.path.endsWith("shop/favourites/") && it.method == "PUT" })

        // A new address registers through the log-in the heart opened; the like is sent then, and
        // the home shows the shops tab with the shop's message.
        compose.logInWithEmail(home, shadowOf(home.get()).nextStartedActivity, "late@example.com", "secret-1", known = false)
        awaitServer { server.favouriteShopIds("late@example.com").takeIf { 2 in it } }
        await { it.bottomBarNav.tab.takeIf { tab -> tab == Tab.SHOPS } }
        val message = "Brightcart " + app.getString(R.string.added_to_favorite)
        compose.waitUntil(10_000) { compose.waitForIdle(); home.get().window.decorView.shows(message) }
    }

    private fun View.shows(text: String): Boolean = this is TextView && isShown && this.text.toString() == text ||
        this is ViewGroup && (0 until childCount).any { getChildAt(it).shows(text) }

    @Test
    fun aShopCardOpensItsLeafletsAndItsBranchesInTheCity() {
        val home = openShopsTab()
        node("Brightcart").performClick()
        val detail = shadowOf(home.get()).nextStartedActivity
        home.pause().stop().destroy()
        assertEquals(ShopDetailActivity::class.java.name, detail.component?.className)

        val shop = Robolectric.buildActivity(ShopDetailActivity::class.java, detail).setup()
        waitFor("Brightcart Savings")
        node(app.getString(R.string.branches_tab_title)).performClick()
        // The branches in the chosen city, by street.
        waitFor("Mill Square 2")
        assertEquals(0, count("Hillside 77"))

        node("Mill Square 2").performClick()
        val branch = shadowOf(shop.get()).nextStartedActivity
        assertEquals(BranchDetailComposeActivity::class.java.name, branch.component?.className)
        assertEquals(BranchID("b2001"), getGson().fromJson(branch.getStringExtra(BranchDetailParams::class.java.name), BranchDetailParams::class.java).branchID)
    }

    @Test
    fun aBranchShowsItsAddressHoursAndMapAndNavigatesToItsPlace() {
        // As the branches tab opens it (openBranchDetail).
        val params = BranchDetailParams(BranchID("b1001"), BranchSef("fresh-lane-market-riverside-riverside-12"), ShopID(1))
        val intent = Intent(app, BranchDetailComposeActivity::class.java)
            .putExtra(BranchDetailParams::class.java.name, getGson().toJson(params))
        val branch = Robolectric.buildActivity(BranchDetailComposeActivity::class.java, intent).setup()
        waitFor("Fresh Lane Market Riverside - Riverside 12, 811 01")
        assertTrue(count(app.getString(R.string.branches_detail_header)) > 0)
        assertTrue(compose.onAllNodesWithText("Open ", substring = true).fetchSemanticsNodes().isNotEmpty())

        compose.onNode(hasClickAction() and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and hasContentDescription("")).performClick()
        val navigation = shadowOf(branch.get()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, navigation.action)
        assertTrue(navigation.data.toString(), navigation.data.toString().startsWith("geo:48.151+17.112?q="))
    }

    @Test
    fun aNewAccountIsOfferedShopsAndFollowsThoseItPicks() {
        AppPreferences(app).notFirstRun3 = true
        homes += Robolectric.buildActivity(HomeActivity::class.java).setup()
        // The sign-up screen registers; the new account is then offered the first shops.
        checkNotFull(SessionE.Register(LoginType.Credentials("new@example.com", "secret"), sk, LoginEntryPoint.MyAccount))
        val title = app.getString(R.string.shop_picker_title)
        waitFor(title)
        assertTrue(server.requests.any { it.path.endsWith("shop/list/") && it.query.orEmpty().startsWith("sortByOrderAll=1&limit=6") })

        compose.onNode(hasText("Brightcart") and hasAnyAncestor(isDialog())).performClick()
        compose.onNode(hasText("Tool Haven") and hasAnyAncestor(isDialog())).performClick()
        node(app.getString(R.string.shop_picker_follow)).performClick()
        awaitServer { server.favouriteShopIds("new@example.com").takeIf { it.toSet() == setOf(2, 5) } }
        compose.waitUntil(10_000) { count(title) == 0 }
        await { it.favouriteShops.keys.takeIf { ids -> ids.containsAll(listOf(ShopID(2), ShopID(5))) } }
    }
}
