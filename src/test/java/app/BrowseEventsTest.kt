/*
 * Drives browsing events through checkNotFull, the entry the screens use, and checks what lands in
 * userLocalStore's state once the local server has answered. Each test dispatches an event and
 * then blocks in await until a selector on the state returns non-null, usually the loaded value of
 * a keyed map entry; awaitServer waits the same way on the server's own records. Caching and guard
 * rules cannot be awaited, because nothing happens, so those checks sleep for a fixed time and
 * then compare requestsTo counts for an endpoint path. logIn must run before follow, because the
 * follow is checked against the server's favourites for that user's email.
 */
package app

import android.location.Location
import app.core.OfferistaE
import app.core.SetCityGeoE
import app.core.StoriesE
import app.events.checkNotFull
import app.events.userLocalStore
import com.seldavel.tallerio.EventLeafletE
import com.seldavel.tallerio.EventTallerioFilter
import com.seldavel.tallerio.LeafletFilterType
import com.seldavel.tallerio.TallerioFilter
import core.CityID
import core.BranchesDetailE
import core.BranchesDetailFilter
import core.BranchesE
import core.BranchesFilter
import core.FavoriteLeafletE
import core.LeafletDetailE
import core.LoginType
import core.SearchE
import core.SearchId
import core.SessionE
import core.SessionState
import core.TallerioSimilarE
import core.model.CategoryID
import core.model.EventID
import core.model.LeafletDetail
import core.model.LeafletID
import core.model.LeafletThumbnail
import core.model.ShopID
import core.shops.ShopFilterType
import core.shops.ShopLikeE
import core.shops.ShopsE
import core.shops.ShopsFilter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.screens.onboarding.LoginEntryPoint
import zalbeLor.FE

/**
 * Browsing events (shops, branches, events, similar leaflets, clickable layers, search, stories,
 * the nearest city, favourites) as the screens dispatch them, answered by the local server.
 */
@RunWith(RobolectricTestRunner::class)
class BrowseEventsTest : ServerEventsTest() {

    /**
     * Keeps only the LeafletThumbnail.Leaflet entries, so assertions compare leaflet names even
     * when a list mixes in other thumbnail kinds.
     */
    private fun names(list: List<LeafletThumbnail>) = list.filterIsInstance<LeafletThumbnail.Leaflet>().map { it.name }

    private fun logIn(email: String) {
        // Creates the account with the same password the login then sends.
        server.createUser(email, "secret")
        checkNotFull(SessionE.Login(LoginType.Credentials(email, "secret"), sk, loginFlowParams = LoginEntryPoint.MyAccount))
        // Later events depend on the session, so this waits until the state holds a Logged
        // session.
        await { it.session as? SessionState.Logged }
    }

    private fun follow(email: String, shop: ShopID) {
        // Passes the first FollowShopLocation value as the location; the test only checks that the
        // follow reaches the server.
        checkNotFull(ShopLikeE.Like(shop, "shop", FE.FollowShopLocation.values().first()))
        // Waits until the server lists the shop among this user's favourites, so a following
        // reload of favourites already sees it.
        awaitServer { server.favouriteShopIds(email).takeIf { shop.value in it } }
    }

    @Test
    fun theShopsTabListsAllShopsOrACategorysAndKeepsThemForAnHour() {
        // The shops tab's filters (getShops): all shops, or one category. (The all-shops filter is
        // also the key of the shop resource other loads prepare.)
        val all = ShopsFilter(sk, ShopFilterType.All(), 100000)
        checkNotFull(ShopsE.LoadShops(all))
        val shops = await { loaded(it.shops[all]) }.map { it.name }
        // The expected list is compared in order, so it pins the order in which the all-shops list
        // arrives.
        assertEquals(listOf("Fresh Lane Market", "Brightcart", "Bloomwell Drugstore", "Tool Haven", "Volt Corner", "Paws Pantry"), shops)

        val groceries = ShopsFilter(sk, ShopFilterType.Specific(CategoryID(1)), 100000)
        checkNotFull(ShopsE.LoadShops(groceries))
        // Sorted before comparing, so only the category's members are checked, not their order.
        assertEquals(listOf("Brightcart", "Fresh Lane Market"), await { loaded(it.shops[groceries]) }.map { it.name }.sorted())

        // Loaded again within the hour: the list is kept, nothing is asked.
        val before = requestsTo("shop/list/")
        checkNotFull(ShopsE.LoadShops(all))
        // Gives a request time to go out if the load were going to send one; an unchanged count
        // then shows the kept list was used.
        Thread.sleep(1000)
        assertEquals(before, requestsTo("shop/list/"))
    }

    @Test
    fun theFavouriteShopsListHoldsTheShopsFollowedAfterALogIn() {
        logIn("fay@example.com")
        follow("fay@example.com", ShopID(3))
        // The favourites screen reloads the user's favourites, then the list loads its shops.
        checkNotFull(ShopsE.RefreshFavouriteShopsEvent.REFRESH_FAVOURITE_SHOPS)
        // The favourites filter is loaded only after the refreshed user state holds shop 3.
        await { state -> loaded(state.user)?.takeIf { ShopID(3) in it.favouriteShops } }
        val favourites = ShopsFilter(sk, ShopFilterType.Favorite())
        checkNotFull(ShopsE.LoadShops(favourites))
        // Waits past an empty list, so the assertion sees the filled favourites.
        assertEquals(listOf("Bloomwell Drugstore"), await { loaded(it.shops[favourites])?.takeIf { s -> s.isNotEmpty() } }.map { it.name })
    }

    @Test
    fun aShopsBranchesInACityAndABranchsDetailLand() {
        // The shop's branches tab asks for the branches in the current city.
        val filter = BranchesFilter(sk, ShopID(1), CityID("101", "Dunavka", null))
        checkNotFull(BranchesE.LoadTallerio(filter))
        val branches = await { loaded(it.branches[filter]) }
        assertEquals(listOf("Fresh Lane Market Riverside"), branches.map { it.title })

        val branch = branches.first()
        // The detail is asked for with the id and sef of the listed branch, tying the two loads
        // together.
        val detailFilter = BranchesDetailFilter(sk, branch.id, branch.sef)
        checkNotFull(BranchesDetailE.Load(detailFilter))
        val detail = await { loaded(it.branchDetail[detailFilter]) }
        assertEquals(branch.title, detail.title)
        // Expects seven opening-hour entries in the detail.
        assertEquals(7, detail.open_hour.size)
    }

    @Test
    fun anEventsLeafletsLand() {
        val filter = EventTallerioFilter(EventID(1), sk)
        checkNotFull(EventLeafletE.LoadTallerio(filter))
        val event = await { loaded(it.eventTallerio[filter]) }
        assertEquals("Back to School", event.name)
        // Sorted, so only which leaflets belong to the event is checked.
        assertEquals(listOf("Tech Week", "Weekly Deals"), names(event.eventTallerio).sorted())
    }

    @Test
    fun similarLeafletsOfALeafletsCategoryLand() {
        val filter = TallerioFilter(LeafletFilterType.CategoryFilter(CategoryID(1)), sk, null)
        // The category is passed both inside the filter key and as its own argument.
        checkNotFull(TallerioSimilarE.Load(filter, CategoryID(1)))
        val similar = await { loaded(it.similarTallerio[filter]) }
        assertTrue(names(similar).containsAll(listOf("Weekly Deals", "Brightcart Savings")))
        // The similar list contains both named leaflets but not "Care and Beauty".
        assertTrue("Care and Beauty" !in names(similar))
    }

    @Test
    fun aPagesClickableAreaLoadsItsLayerOnce() {
        checkNotFull(LeafletDetailE.Load(LeafletID(1)))
        // Cast to the Leaflet variant, because only that variant exposes pages with links.
        val detail = await { loaded(it.leafletDetails[LeafletID(1)]) } as LeafletDetail.Leaflet
        val link = detail.pages.first().links.first()
        checkNotFull(LeafletDetailE.LoadClickableLayer(link.leafletID, link))
        // The layer is stored under the link's areaID, not under the leaflet id.
        val layer = await { loaded(it.leafletClickableLayer[link.areaID]) }
        assertTrue(layer.image!!.startsWith("data:image/png;base64,"))

        // An image already held for the area is not loaded again.
        checkNotFull(LeafletDetailE.LoadClickableLayer(link.leafletID, link))
        // After the second load of the same area, the count of one request shows that the held
        // image was reused.
        Thread.sleep(1000)
        assertEquals(1, requestsTo("leaflet/layer/"))
    }

    @Test
    fun aSearchFindsShopsAndLeafletsAndTheTopTagsLand() {
        val id = SearchId(sk, "brightcart")
        checkNotFull(SearchE.Search(id))
        // Searching for "brightcart" is expected to return both the shop and its active leaflet.
        val result = await { loaded(it.search[id]) }
        assertEquals(listOf("Brightcart"), result.shops.map { it.name })
        assertEquals(listOf("Brightcart Savings"), names(result.activeTallerio))

        checkNotFull(SearchE.LoadGeneral)
        // The general data is keyed by the country id held in userLocalStore.
        val general = await { loaded(it.general[userLocalStore.value.countryID]) }
        assertEquals("coffee", general.topProducts.list!!.first())
    }

    @Test
    fun storiesLandAndClosingThemSendsWhatWasSeenOnlyWhenSomethingWas() {
        checkNotFull(StoriesE.Load())
        val stories = await { loaded(it.stories)?.takeIf { s -> s.isNotEmpty() } }
        // Closed with nothing viewed: nothing is sent.
        checkNotFull(StoriesE.Close)
        // Gives a close time to send; zero requests shows that an empty close sends nothing.
        Thread.sleep(1000)
        assertEquals(0, requestsTo("leaflet/seen/"))

        val leaflet = stories.first().storyTallerio.first().leafletID
        checkNotFull(StoriesE.AddLeafletAsSeen(stories.first().id, leaflet))
        // Waits until the seen leaflet is in storiesHistory before closing, so the close has
        // something to send.
        await { state -> state.storiesHistory.takeIf { leaflet in it } }
        checkNotFull(StoriesE.Close)
        awaitServer { requestsTo("leaflet/seen/").takeIf { it > 0 } }
        // Exactly one seen request was sent, and its body carries the leaflet's id value.
        assertTrue(server.requests.single { it.path.endsWith("leaflet/seen/") }.body.contains("${leaflet.value}"))
    }

    @Test
    fun theNearestCityLoadsOnlyOnceTheDeviceLocationIsKnown() {
        checkNotFull(SetCityGeoE.Load(sk))
        Thread.sleep(1000)
        // Without a device location, loading the nearest city sends no request.
        assertEquals(0, requestsTo("city/list-geo/"))

        val location = Location("gps").apply { latitude = 49.22; longitude = 18.74 }
        checkNotFull(OfferistaE.SetDeviceLocation(location))
        // Waits until the location is in state, so the next load can use it.
        await { it.deviceLocation }
        checkNotFull(SetCityGeoE.Load(sk))
        // The city list is keyed by sk.
        val cities = await { loaded(it.cityListGeo[sk]) }
        assertEquals("Brezovec", cities.cityList.first().name)
    }

    @Test
    fun favouriteLeafletsNeedALogInAndThenHoldTheFollowedShopsLeaflets() {
        val filter = TallerioFilter(LeafletFilterType.Favorites(null, null), sk, null)
        checkNotFull(FavoriteLeafletE.LoadFavoriteTallerio(filter))
        Thread.sleep(1000)
        // Logged out, the load leaves no entry for the filter at all, not even an empty list.
        assertEquals(null, userLocalStore.value.favoriteTallerio[filter])

        logIn("lee@example.com")
        follow("lee@example.com", ShopID(2))
        checkNotFull(FavoriteLeafletE.LoadFavoriteTallerio(filter))
        // After logging in and following shop 2, the same filter yields that shop's leaflet.
        assertEquals(listOf("Brightcart Savings"), names(await { loaded(it.favoriteTallerio[filter]) }))
    }
}
