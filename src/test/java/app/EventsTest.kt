package app

import app.atom.ApiError
import app.atom.Content
import app.atom.Failure
import app.atom.TypedBase
import app.events.checkNotFull
import app.events.userLocalStore
import com.seldavel.tallerio.LeafletE
import com.seldavel.tallerio.LeafletFilterType
import com.seldavel.tallerio.TallerioFilter
import core.AppState
import core.CategoriesE
import core.LeafletDetailE
import core.LoginType
import core.SessionE
import core.SessionState
import core.SetCityE
import core.api.EnvironmentVariable
import core.card.FavoriteProducts
import core.check_email.CheckEmailE
import core.model.CountryID
import core.model.LeafletID
import core.model.ShopID
import core.shops.ShopDetailE
import core.shops.ShopDetailFilter
import core.shops.ShopLikeE
import core.shops.ShoppingListE
import android.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.LocalServer
import ui.screens.onboarding.LoginEntryPoint
import zalbeLor.FE

/**
 * Events as the screens dispatch them, through the App's event loop and handlers, answered by the
 * local server: what lands in the app's state (or on the server).
 */
@RunWith(RobolectricTestRunner::class)
class EventsTest {
    private lateinit var server: LocalServer
    private val sk = CountryID("sk")

    @Before
    fun startServer() {
        server = LocalServer.start()
        EnvironmentVariable.baseUrlSetting = server.baseUrl
    }

    @After
    fun stopServer() {
        EnvironmentVariable.baseUrlSetting = null
        server.stop()
    }

    /** Waits until [read] gives a non-null value from the app's state. */
    private fun <T : Any> await(read: (AppState) -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            read(userLocalStore.value)?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("state never arrived; last state: ${userLocalStore.value}")
    }

    /** The value of a loaded slot once it is loaded, or its error once it failed. */
    private fun <V> loaded(slot: TypedBase<*, V>?): V? = (slot as? Content<V>)?.value
    private fun failed(slot: TypedBase<*, *>?): ApiError? = ((slot as? Failure<*>)?.value as? app.atom.ErrorWithMsg)?.error

    private fun awaitPreference(key: String): String {
        val preferences = PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())
        return await { preferences.getString(key, null) }
    }

    private fun requestsTo(path: String) = server.requests.count { it.path.endsWith(path) }

    private fun logIn(email: String, password: String) {
        checkNotFull(SessionE.Login(LoginType.Credentials(email, password), sk, loginFlowParams = LoginEntryPoint.MyAccount))
    }

    @Test
    fun categoriesLoadOnceAndStayCachedForTheirLifetime() {
        checkNotFull(CategoriesE.CategoriesLoad)
        val categories = await { loaded(it.categories) }
        assertTrue(categories.categories.any { it.name == "Groceries" })
        assertEquals(1, requestsTo("category/list/"))

        checkNotFull(CategoriesE.CategoriesLoad)
        Thread.sleep(1000)
        assertEquals(1, requestsTo("category/list/"))
    }

    @Test
    fun citiesOfACountryLand() {
        checkNotFull(SetCityE.Load(sk))
        val cities = await { loaded(it.cityList[sk]) }
        assertTrue(cities.cityList.any { it.name == "Dunavka" })
    }

    @Test
    fun homeLeafletsAndALeafletsDetailLand() {
        val home = TallerioFilter(LeafletFilterType.HomePage, sk, null)
        checkNotFull(LeafletE.LoadTallerio(home))
        assertTrue(await { loaded(it.tallerio[home]) }.isNotEmpty())

        checkNotFull(LeafletDetailE.Load(LeafletID(1)))
        val detail = await { loaded(it.leafletDetails[LeafletID(1)]) }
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
        assertFalse(await { loaded(it.checkEmail) }.available)

        logIn("ann@example.com", "wrong")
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
        checkNotFull(ShoppingListE.Form.UpdateTitle("Apples"))
        await { it.formShoppingListItem }
        checkNotFull(ShoppingListE.Form.Add)
        val item = await { state -> state.localShoppingList.items.firstOrNull { it.title == "Apples" } }
        checkNotFull(ShoppingListE.CheckItem(item))
        await { state -> state.localShoppingList.items.firstOrNull { it.checked } }
        assertTrue(awaitPreference("v1shopping_list").contains("Apples"))
    }

    @Test
    fun theWatchListNeedsALogInAndThenKeepsWhatIsAdded() {
        checkNotFull(FavoriteProducts.GetList)
        val error = await { failed(it.favoriteProductsList) }
        assertEquals(401, (error as ApiError.ServerError).code)

        server.createUser("bob@example.com", "secret-2")
        logIn("bob@example.com", "secret-2")
        await { it.session as? SessionState.Logged }
        checkNotFull(FavoriteProducts.Add("Oat milk"))
        val end = System.currentTimeMillis() + 10_000
        while ("Oat milk" !in server.favouriteProductNames("bob@example.com") && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals(listOf("Oat milk"), server.favouriteProductNames("bob@example.com"))
    }

    @Test
    fun followingAShopIsStoredForTheUser() {
        server.createUser("cy@example.com", "secret-3")
        logIn("cy@example.com", "secret-3")
        await { it.session as? SessionState.Logged }
        checkNotFull(ShopLikeE.Like(ShopID(2), "Brightcart", FE.FollowShopLocation.values().first()))
        val end = System.currentTimeMillis() + 10_000
        while (server.favouriteShopIds("cy@example.com").isEmpty() && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals(listOf(2), server.favouriteShopIds("cy@example.com"))
    }
}
