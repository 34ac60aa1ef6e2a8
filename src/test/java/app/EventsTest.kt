/*
 * Dispatches one event at a time through checkNotFull and waits for its outcome in the app's
 * state, in a stored preference or in the local server's records. Each test keeps a strict order:
 * a later event relies on what an earlier await confirmed, such as a logged session before a
 * favourite is added or a form title before Add. Log-in tests first create the user on the server,
 * so the credentials check runs against real server data.
 */
package app

import app.atom.ApiError
import app.events.checkNotFull
import com.seldavel.tallerio.LeafletE
import com.seldavel.tallerio.LeafletFilterType
import com.seldavel.tallerio.TallerioFilter
import core.CategoriesE
import core.LeafletDetailE
import core.LoginType
import core.SessionE
import core.SessionState
import core.SetCityE
import core.card.FavoriteProducts
import core.check_email.CheckEmailE
import core.model.LeafletID
import core.model.ShopID
import core.shops.ShopDetailE
import core.shops.ShopDetailFilter
import core.shops.ShopLikeE
import core.shops.ShoppingListE
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.screens.onboarding.LoginEntryPoint
import zalbeLor.FE

/**
 * Events as the screens dispatch them, through the App's event loop and handlers, answered by the
 * local server: what lands in the app's state (or on the server).
 */
@RunWith(RobolectricTestRunner::class)
class EventsTest : ServerEventsTest() {

    /**
     * Logs in with credentials as if from the My Account entry. The handler answers
     * asynchronously, so callers follow this with an await on loginState or on a Logged session.
     */
    private fun logIn(email: String, password: String) {
        checkNotFull(SessionE.Login(LoginType.Credentials(email, password), sk, loginFlowParams = LoginEntryPoint.MyAccount))
    }

    @Test
    fun categoriesLoadOnceAndStayCachedForTheirLifetime() {
        checkNotFull(CategoriesE.CategoriesLoad)
        // Waits until the categories state holds a loaded value and returns it.
        val categories = await { loaded(it.categories) }
        assertTrue(categories.categories.any { it.name == "Groceries" })
        assertEquals(1, requestsTo("category/list/"))

        // A second load must come from the cache. After a one-second grace period the
        // category-list endpoint still counts one request; a second fetch would make it 2.
        checkNotFull(CategoriesE.CategoriesLoad)
        Thread.sleep(1000)
        assertEquals(1, requestsTo("category/list/"))
    }

    @Test
    fun citiesOfACountryLand() {
        checkNotFull(SetCityE.Load(sk))
        // City lists are keyed by country, so the await reads the entry for the same key the event
        // was given.
        val cities = await { loaded(it.cityList[sk]) }
        assertTrue(cities.cityList.any { it.name == "Dunavka" })
    }

    @Test
    fun homeLeafletsAndALeafletsDetailLand() {
        // The same filter value is both the event's argument and the key read back from tallerio,
        // so the await finds exactly the entry this event fills.
        val home = TallerioFilter(LeafletFilterType.HomePage, sk, null)
        checkNotFull(LeafletE.LoadTallerio(home))
        assertTrue(await { loaded(it.tallerio[home]) }.isNotEmpty())

        checkNotFull(LeafletDetailE.Load(LeafletID(1)))
        val detail = await { loaded(it.leafletDetails[LeafletID(1)]) }
        // The detail is checked through its string form, so any field that holds the title
        // satisfies the assertion.
        assertTrue(detail.toString().contains("Weekly Deals"))
    }

    @Test
    fun aShopsDetailLands() {
        val filter = ShopDetailFilter(sk, null, ShopID(1))
        checkNotFull(ShopDetailE.LoadShop(filter))
        assertEquals("Fresh Lane Market", await { loaded(it.shopDetails[filter]) }.name)
    }

    @Test
    fun logInKeepsTheServersErrorForAWrongPasswordAndOpensASessionForTheRightOne() {
        server.createUser("ann@example.com", "secret-1")
        checkNotFull(CheckEmailE.Check("ann@example.com", "sk"))
        // An address that already has an account reports itself as not available.
        assertFalse(await { loaded(it.checkEmail) }.available)

        logIn("ann@example.com", "wrong")
        // A wrong password must leave a failed loginState carrying the server's error, not a
        // session.
        val error = await { failed(it.loginState) }
        assertTrue(error is ApiError.ServerError)

        logIn("ann@example.com", "secret-1")
        val session = await { it.session as? SessionState.Logged }
        assertEquals("ann@example.com", session.sessionData()?.email)
        // App's collector keeps the logged session for the next start.
        assertTrue(awaitPreference("v1user_session").contains("ann@example.com"))
    }

    @Test
    fun aProductFromALeafletGoesOnTheShoppingListAndIsKept() {
        // The title is set and awaited before Add, so Add builds the item from that title.
        checkNotFull(ShoppingListE.Form.UpdateTitle("Apples"))
        await { it.formShoppingListItem }
        checkNotFull(ShoppingListE.Form.Add)
        val item = await { state -> state.localShoppingList.items.firstOrNull { it.title == "Apples" } }
        // Checking the item found above is what marks it checked; the await then waits for any
        // checked item.
        checkNotFull(ShoppingListE.CheckItem(item))
        await { state -> state.localShoppingList.items.firstOrNull { it.checked } }
        // The list is also written to preferences, so it survives a restart.
        assertTrue(awaitPreference("v1shopping_list").contains("Apples"))
    }

    @Test
    fun theWatchListNeedsALogInAndThenKeepsWhatIsAdded() {
        checkNotFull(FavoriteProducts.GetList)
        // Logged out, the watch list request fails with the server's 401.
        val error = await { failed(it.favoriteProductsList) }
        assertEquals(401, (error as ApiError.ServerError).code)

        server.createUser("bob@example.com", "secret-2")
        logIn("bob@example.com", "secret-2")
        await { it.session as? SessionState.Logged }
        checkNotFull(FavoriteProducts.Add("Oat milk"))
        // awaitServer polls the server until the name appears; the exact-list assertion that
        // follows also rules out duplicates.
        awaitServer { server.favouriteProductNames("bob@example.com").takeIf { "Oat milk" in it } }
        assertEquals(listOf("Oat milk"), server.favouriteProductNames("bob@example.com"))
    }

    @Test
    fun followingAShopIsStoredForTheUser() {
        server.createUser("cy@example.com", "secret-3")
        logIn("cy@example.com", "secret-3")
        await { it.session as? SessionState.Logged }
        // The first FollowShopLocation value stands for the place the follow came from. The server
        // then stores shop id 2 for the user.
        checkNotFull(ShopLikeE.Like(ShopID(2), "Brightcart", FE.FollowShopLocation.values().first()))
        awaitServer { server.favouriteShopIds("cy@example.com").takeIf { it.isNotEmpty() } }
        assertEquals(listOf(2), server.favouriteShopIds("cy@example.com"))
    }
}
