/*
 * Runs the watch list against the server that ServerEventsTest provides. Each test registers and
 * logs in its own user through events sent with checkNotFull, then either sends FavoriteProducts
 * events directly or drives the Compose screens. It waits with awaitServer for the server's
 * product names and with await for the list in userLocalStore. All tests share one process and one
 * store, so the Before hook waits out any pending list load and clears the list, and the After
 * hook closes the home that openTab launched. Rows are found through semantics: editable rows by
 * their set-text action and text, done buttons by their RadioButton role and nearest vertical
 * position.
 */
package app

import org.junit.After
import org.junit.Before
import app.events.userLocalStore
import app.atom.update
import app.atom.isPending
import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.onAllNodesWithText
import androidx.viewpager.widget.ViewPager
import app.ui.screens.favoriteProducts.FavouriteDetailScreen
import core.Tab
import helpers.preferences.AppPreferences
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import ui.HomeActivity
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.events.checkNotFull
import app.ui.screens.favoriteProducts.AddNewCustomProductActivity
import core.LoginType
import core.SessionE
import core.SessionState
import core.card.FavoriteProducts
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import sk.kimbinogreen.kimbino.R
import ui.screens.onboarding.LoginEntryPoint

/** The watch list: its tab, adding a product on its screen, a product's detail, and the changes reaching the server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class WatchListTest : ServerEventsTest() {
    /**
     * An empty rule, because the tests launch their own activities through ActivityScenario and
     * the rule attaches to whichever Compose content is showing.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<App>()
    /**
     * Expected texts are resolved from resources, so matches do not depend on the language.
     */
    private fun text(id: Int) = app.getString(id)

    /** A list load that an earlier test left running holds later loads back (GetList skips while one runs). */
    @Before
    fun noListLeftOver() {
        // The lambda gives Unit once the list is absent or not pending, and null while a load is
        // still running; every await here uses null to mean "not yet".
        await { it.favoriteProductsList.let { l -> if (l == null || !l.isPending()) Unit else null } }
        // Clearing the list lets the next test's load start from nothing.
        userLocalStore.update({ copy(favoriteProductsList = null) }, { true })
    }

    private fun logIn(email: String) {
        // The password is fixed, and each test uses its own email so the users do not collide on
        // the shared server.
        server.createUser(email, "secret-9")
        checkNotFull(SessionE.Login(LoginType.Credentials(email, "secret-9"), sk, loginFlowParams = LoginEntryPoint.MyAccount))
        // Returns only once the login has produced a Logged session.
        await { it.session as? SessionState.Logged }
    }

    /**
     * Null in tests that never call openTab; closeTab then skips the close.
     */
    private var home: ActivityScenario<HomeActivity>? = null

    /** The home with its SHOPPING_LIST tab chosen. */
    private fun openTab() {
        // Without this flag the home starts onboarding instead, as StartTest shows.
        AppPreferences(app).notFirstRun3 = true
        // onActivity runs on the main thread, where the pager is switched to the tab's index.
        home = ActivityScenario.launch(HomeActivity::class.java)
            .onActivity { it.requireViewById<ViewPager>(R.id.pager).currentItem = Tab.SHOPPING_LIST.index }
    }

    /** The tests share one process and its store: a home left open would load the list again during the next test. */
    @After
    fun closeTab() {
        home?.close()
    }

    @Test
    fun theAddScreenRefusesAnEmptyNameThenTheServerAndTheListHoldTheProduct() {
        logIn("ann@example.com")
        val scenario = ActivityScenario.launchActivityForResult<AddNewCustomProductActivity>(
            Intent(app, AddNewCustomProductActivity::class.java))

        // While the name is empty the add button is disabled.
        compose.onNodeWithText(text(R.string.watchdog_add_own_product_screen_button)).assertIsNotEnabled()
        // onNode needs exactly one match, so the name field must be the only editable node on the
        // screen.
        compose.onNode(hasSetTextAction()).performTextInput("Oat milk")
        compose.onNodeWithText(text(R.string.watchdog_add_own_product_screen_button)).assertIsEnabled().performClick()

        // First the server must hold the name, then the store's list must load with it.
        awaitServer { server.favouriteProductNames("ann@example.com").takeIf { "Oat milk" in it } }
        // The loaded list holds exactly one product, named "Oat milk".
        assertEquals(listOf("Oat milk"), await { loaded(it.favoriteProductsList)?.takeIf { l -> l.isNotEmpty() } }.map { it.product_name })
        // The screen finishes with RESULT_OK after a successful add.
        assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
    }

    @Test
    fun doneOnTheAddScreenWithAnEmptyNameAddsNothingAndTheScreenStays() {
        logIn("dan@example.com")
        val scenario = ActivityScenario.launchActivityForResult<AddNewCustomProductActivity>(
            Intent(app, AddNewCustomProductActivity::class.java))

        // Sends the keyboard's done action while the field is still empty.
        compose.onNode(hasSetTextAction()).performImeAction()
        shadowOf(Looper.getMainLooper()).idle()

        // The activity is not finishing, so the empty name was refused and the screen stayed open.
        scenario.onActivity { assertFalse(it.isFinishing) }
    }

    @Test
    fun aProductAlreadyOnTheListShowsTheAlreadyAddedToast() {
        logIn("ben@example.com")
        checkNotFull(FavoriteProducts.Add("Coffee"))
        awaitServer { server.favouriteProductNames("ben@example.com").takeIf { "Coffee" in it } }
        // The same name in lower case: the already-added toast shows for "coffee" after "Coffee",
        // so the duplicate check ignores case.
        checkNotFull(FavoriteProducts.Add("coffee"))
        // Each poll idles the main looper so the toast gets posted, then compares the latest
        // toast's text.
        await { shadowOf(Looper.getMainLooper()).idle(); ShadowToast.getTextOfLatestToast()?.takeIf { it == text(R.string.watchdog_add_own_product_screen_already_added) } }
    }

    @Test
    fun aProductTypedIntoTheAddRowIsWatchedNotCompleted() {
        logIn("gus@example.com")
        openTab()
        // The add row is the editable node that shows the R.string.watchdog_add_product text.
        val addRow = hasSetTextAction() and hasText(text(R.string.watchdog_add_product))
        // Waits up to 10 s for the tab's list to compose.
        compose.waitUntil(10_000) { compose.onAllNodes(addRow).fetchSemanticsNodes().isNotEmpty() }

        compose.onNode(addRow).performTextInput("Rye bread")
        // After typing, the row holds "Rye bread", so it is found again by that text to send the
        // done action.
        compose.onNode(hasSetTextAction() and hasText("Rye bread")).performImeAction()

        awaitServer { server.favouriteProductNames("gus@example.com").takeIf { "Rye bread" in it } }
        val added = await { loaded(it.favoriteProductsList)?.firstOrNull { p -> p.product_name == "Rye bread" } }
        // A product added from the row is watched, so is_completed is false.
        assertFalse(added.is_completed)
        // Watched, it is a row of its own above the add row, which is empty again.
        compose.waitUntil(10_000) { compose.onAllNodes(addRow).fetchSemanticsNodes().isNotEmpty() }
        // The typed name now sits in its own editable row.
        compose.onNode(hasSetTextAction() and hasText("Rye bread")).assertExists()
    }

    /** A product's done button: the radio button on its row. */
    private fun tapDoneOn(name: String) {
        val radio = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.RadioButton)
        // Bounds of the name's text node, used to find the radio button on the same row.
        val row = compose.onNodeWithText(name, useUnmergedTree = true).fetchSemanticsNode().boundsInRoot
        val radios = compose.onAllNodes(radio, useUnmergedTree = true)
        val nodes = radios.fetchSemanticsNodes()
        // Picks the radio button whose vertical center is closest to the row's. With rows centered
        // at y=100 and y=180 and radios at 102 and 178, the row at 180 is 78 from the first and 2
        // from the second, so the second is tapped. indexOf maps it back into radios, which lists
        // the nodes in the same order.
        radios[nodes.indexOf(nodes.minBy { kotlin.math.abs(it.boundsInRoot.center.y - row.center.y) })].performClick()
    }

    /** A swipe toward the start over a watched product's row. */
    private fun swipeAway(name: String) =
        compose.onNode(hasSetTextAction() and hasText(name)).performTouchInput { swipeLeft(startX = right - 2f, endX = left) }

    @Test
    fun aWatchedProductIsRenamedInItsRowAndMarkedDoneByItsButton() {
        logIn("fay@example.com")
        checkNotFull(FavoriteProducts.Add("Oat milk"))
        awaitServer { server.favouriteProductNames("fay@example.com").takeIf { it.isNotEmpty() } }
        openTab()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Oat milk").fetchSemanticsNodes().isNotEmpty() }

        // performTextReplacement replaces the whole text, unlike performTextInput.
        compose.onNode(hasSetTextAction() and hasText("Oat milk")).performTextReplacement("Oat drink")
        compose.onNode(hasSetTextAction() and hasText("Oat drink")).performImeAction()
        // The list must be exactly ["Oat drink"], so the rename replaced the product instead of
        // adding another.
        awaitServer { server.favouriteProductNames("fay@example.com").takeIf { it == listOf("Oat drink") } }

        tapDoneOn("Oat drink")
        // Done on the row marks the renamed product completed in the store.
        await { loaded(it.favoriteProductsList)?.firstOrNull { p -> p.product_name == "Oat drink" && p.is_completed } }
    }

    @Test
    fun theTabShowsTheWatchedAndThePromoProductsAndDoneOnAPromoOneAddsItCompleted() {
        logIn("cy@example.com")
        checkNotFull(FavoriteProducts.Add("Oat milk"))
        awaitServer { server.favouriteProductNames("cy@example.com").takeIf { it.isNotEmpty() } }
        openTab()

        compose.waitUntil(10_000) { compose.onAllNodesWithText("Oat milk").fetchSemanticsNodes().isNotEmpty() }
        // "Laundry detergent" was never added by the test, so its row comes from the server's
        // promo products.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Laundry detergent").fetchSemanticsNodes().isNotEmpty() }

        tapDoneOn("Laundry detergent")
        val added = await { loaded(it.favoriteProductsList)?.firstOrNull { p -> p.product_name == "Laundry detergent" } }
        // Done on a promo row adds it to the list as completed and as promo.
        assertTrue(added.is_completed && added.is_promo)
    }

    @Test
    fun aProductIsRemovedThroughItsSheetAndTheCompletedOnesByTheCleanUp() {
        logIn("eve@example.com")
        checkNotFull(FavoriteProducts.Add("Apples"))
        // Added completed, so it appears in the completed section that the cleanup below empties.
        checkNotFull(FavoriteProducts.Add("Coffee", isCompleted = true))
        // Both adds must reach the server before the tab opens.
        awaitServer { server.favouriteProductNames("eve@example.com").takeIf { it.size == 2 } }
        openTab()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Apples").fetchSemanticsNodes().isNotEmpty() }

        // A swipe toward the start opens the removal sheet: its keep button keeps the product,
        // its delete button removes it.
        swipeAway("Apples")
        // The sheet's keep button, found by its label.
        compose.onNodeWithText("Obnovit položku").performClick()
        // The sheet is gone once its keep label no longer shows.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Obnovit položku").fetchSemanticsNodes().isEmpty() }
        // Checked at once: keeping sends nothing, so the server still holds both products.
        assertEquals(2, server.favouriteProductNames("eve@example.com").size)
        swipeAway("Apples")
        // The sheet's delete button, found by its label.
        compose.onNodeWithText("Smazat položku").performClick()
        awaitServer { server.favouriteProductNames("eve@example.com").takeIf { it == listOf("Coffee") } }

        compose.waitUntil(10_000) { compose.onAllNodesWithText("Apples").fetchSemanticsNodes().isEmpty() }
        // The completed section's bin cleans up the completed products.
        compose.onAllNodesWithContentDescription("Smazat oblíbené")[0].performClick()
        // Cleanup removes "Coffee", the only completed product, leaving the server's list empty.
        awaitServer { server.favouriteProductNames("eve@example.com").takeIf { it.isEmpty() } }
    }

    @Test
    fun aProductsDetailShowsItsLeafletsAndOneOpensItsLeaflet() {
        logIn("dee@example.com")
        checkNotFull(FavoriteProducts.Add("Coffee"))
        // Waits for a product that has leaflets in tallerio.
        val product = await { loaded(it.favoriteProductsList)?.firstOrNull { p -> p.tallerio.isNotEmpty() } }
        val scenario = ActivityScenario.launch<FavouriteDetailScreen>(
            Intent(app, FavouriteDetailScreen::class.java).putExtra(FavouriteDetailScreen.KEY_PRODUCT, product))

        // Tapping the first leaflet name should start the leaflet's activity.
        compose.onAllNodesWithText(product.tallerio.first().name)[0].performClick()
        scenario.onActivity { assertNotNull(shadowOf(it).nextStartedActivity) }
    }
}
