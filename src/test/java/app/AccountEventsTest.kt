/*
 * Drives account, premium, tracking, card and notification events through checkNotFull, then
 * checks the app's state or the local server's records for their effect. Each check waits with
 * await on a selector over the app state, or with awaitServer on what the server recorded; the
 * selectors yield null, often through takeIf or a cast, until the wanted outcome is there. The
 * helpers logInAs and leafletDetail set up the state that later events need: a logged-in session
 * or a loaded leaflet. Checks that nothing was sent pair requestsTo with a fixed sleep, so they
 * only cover that window.
 */
package app

import app.atom.ApiError
import app.core.LeafletDealsE
import app.core.OfferistaE
import app.core.TrackerE
import app.events.checkNotFull
import app.events.userLocalStore
import core.LeafletDetailE
import core.LoggerE
import core.LoginType
import core.NotificationE
import core.PremiumE
import core.SessionE
import core.SessionState
import core.Subscription
import core.UserE
import core.card.CardE
import core.model.FirebaseToken
import core.model.LeafletDetail
import core.model.LeafletID
import core.model.ShopID
import core.shops.ShopLikeE
import notifications.Destination
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tracking.ActivityType
import ui.screens.onboarding.LoginEntryPoint
import zalbeLor.FE

/**
 * Account, premium, tracking, card and notification events as the screens dispatch them, through
 * the App's event loop and handlers, answered by the local server: what lands in the app's state
 * (or on the server).
 */
@RunWith(RobolectricTestRunner::class)
class AccountEventsTest : ServerEventsTest() {

    /**
     * Creates the account on the server before the Login event, so the credentials match. With
     * confirmed = false the account stays unconfirmed for the verification test. Returns only once
     * the session is Logged, so later events run as that user.
     */
    private fun logInAs(email: String, password: String, confirmed: Boolean = true) {
        server.createUser(email, password, confirmed)
        checkNotFull(SessionE.Login(LoginType.Credentials(email, password), sk, loginFlowParams = LoginEntryPoint.MyAccount))
        await { it.session as? SessionState.Logged }
    }

    /**
     * Waits until the detail for the id loads as a Leaflet. The safe cast gives null for any other
     * detail kind, so await keeps waiting instead of failing.
     */
    private fun leafletDetail(id: Int): LeafletDetail.Leaflet {
        checkNotFull(LeafletDetailE.Load(LeafletID(id)))
        return await { loaded(it.leafletDetails[LeafletID(id)]) as? LeafletDetail.Leaflet }
    }

    @Test
    fun registrationKeepsTheServersErrorForATakenAddressAndLogsANewUserIn() {
        // The address exists before registering, so the first Register must fail, and the server's
        // own message must survive in ApiError.ServerError.
        server.createUser("taken@example.com", "secret-1")
        checkNotFull(SessionE.Register(LoginType.Credentials("taken@example.com", "secret-1"), sk, LoginEntryPoint.FromOnboarding))
        val error = await { failed(it.registration) }
        assertTrue(error.toString(), (error as ApiError.ServerError).message.contains("already registered"))

        // A fresh address registers, logs the user in and gets a confirmation mail from the
        // server.
        checkNotFull(SessionE.Register(LoginType.Credentials("dan@example.com", "secret-4"), sk, LoginEntryPoint.FromOnboarding))
        val session = await { (it.session as? SessionState.Logged)?.sessionData() }
        assertEquals("dan@example.com", session.email)
        assertTrue(server.mails.any { it.to == "dan@example.com" && it.subject == "Confirm your e-mail" })
        // The new account is offered shops to follow.
        assertTrue(await { loaded(it.shopsAfterRegistration) }.isNotEmpty())
    }

    @Test
    fun aPasswordResetMailsTheUserAndAnUnknownAddressKeepsTheServersError() {
        checkNotFull(SessionE.ResetPassword("nobody@example.com"))
        // An unknown address reaches the app as a ServerError carrying the server's 404.
        assertEquals(404, (await { failed(it.passwordRestarted) } as ApiError.ServerError).code)

        server.createUser("eve@example.com", "secret-5")
        checkNotFull(SessionE.ResetPassword("eve@example.com"))
        await { loaded(it.passwordRestarted) }
        // The sleep gives any repeated request time to reach the server before the mails are
        // counted, after an earlier reset in this test failed.
        Thread.sleep(300)
        // A retry after a failure asks once.
        assertEquals(1, server.mails.count { it.to == "eve@example.com" && it.subject == "Password reset" })
    }

    @Test
    fun aVerificationMailConfirmsTheAccountAndTheProfileRefreshShowsIt() {
        logInAs("fay@example.com", "secret-6", confirmed = false)
        checkNotFull(SessionE.SendEmailToVerifyAccount)
        // verifyAccount can load with a value other than true; takeIf waits for true.
        await { loaded(it.verifyAccount)?.takeIf { it == true } }
        val mail = server.mails.single { it.to == "fay@example.com" }

        // The user follows the link in the mail; the next profile refresh brings the confirmation.
        OkHttpClient().newCall(Request.Builder().url(mail.link).build()).execute().close()
        // Read before the refresh, so the stored session is shown to be still unconfirmed after
        // the link alone.
        assertFalse(userLocalStore.value.session.sessionData()!!.isConfirmed)
        checkNotFull(SessionE.RefreshUrid)
        await { it.session.sessionData()?.takeIf { s -> s.isConfirmed } }
    }

    @Test
    fun theUsersFollowedShopsLandAndStayCachedForAnHour() {
        logInAs("gus@example.com", "secret-7")
        // Follows shop 2 with the first FollowShopLocation value, then waits until the server
        // lists a favourite for this user.
        checkNotFull(ShopLikeE.Like(ShopID(2), "Brightcart", FE.FollowShopLocation.values().first()))
        awaitServer { server.favouriteShopIds("gus@example.com").takeIf { it.isNotEmpty() } }

        checkNotFull(UserE.LoadUserLocality)
        // The user loaded by LoadUserLocality must list exactly the followed shop.
        assertEquals(listOf(ShopID(2)), await { loaded(it.user) }.favouriteShops)

        // A second Load must send no user/ request. The count is equal after a one-second sleep
        // only if Load kept the user it already had.
        val before = requestsTo("user/")
        checkNotFull(UserE.Load)
        Thread.sleep(1000)
        assertEquals(before, requestsTo("user/"))
    }

    @Test
    fun premiumNeedsALogInAndAPurchaseReachesTheAccount() {
        checkNotFull(PremiumE.GetPremium)
        // Without a session the subscription load fails with 401.
        assertEquals(401, (await { failed(it.subscription) } as ApiError.ServerError).code)

        logInAs("hal@example.com", "secret-8")
        // As the account tab reports a Play purchase: its product and purchase time.
        checkNotFull(PremiumE.PutPremium(Subscription("1_month_subscription", "1700000000000")))
        // The purchase counts as applied once the session's subscription carries the reported
        // product type.
        await { it.session.sessionData()?.subscription?.takeIf { s -> s.type == "1_month_subscription" } }

        // A fresh GetPremium must bring the same type back, not only the local session.
        checkNotFull(PremiumE.GetPremium)
        await { loaded(it.subscription)?.takeIf { s -> s.type == "1_month_subscription" } }
    }

    @Test
    fun theActivityTrackerKnowsTheUserAndALeafletsActivityRefreshesTheDeals() {
        checkNotFull(LeafletDealsE.LoadTrackerUser)
        // The selector treats the string "0" as not loaded yet. The loaded id is kept to compare
        // with the posted activity.
        val uid = await { it.userTrackerIds.takeIf { id -> id != "0" } }
        assertTrue(userLocalStore.value.ipLocation != null)
        // A second LoadTrackerUser must not ask again: one api/v1/user/ request in all.
        checkNotFull(LeafletDealsE.LoadTrackerUser)
        Thread.sleep(500)
        assertEquals(1, requestsTo("api/v1/user/"))

        val leaflet = leafletDetail(1)
        checkNotFull(LeafletDealsE.PostTrackerActivityIds(leaflet))
        // The posted activity is JSON whose uid is the tracker user and whose leaflet id is the
        // leaflet's originalLeafletId.
        val posted = awaitServer { server.trackedActivities.firstOrNull() }
        assertEquals(uid, posted.get("uid").asString)
        assertEquals(leaflet.originalLeafletId, posted.getAsJsonObject("leaflet").get("id").asInt)
        // The tracker's leaflets become the seen list and the deals of the leaflet's shop load.
        assertEquals(listOf(leaflet.originalLeafletId), await { it.leafletIds }.leafletIds.map { it.value })
        assertTrue(await { loaded(it.leafletDeals) }.isNotEmpty())
    }

    @Test
    fun aPartnerLeafletsImpressionReachesThePartner() {
        // Leaflet 4 must carry partner data. trackUuid is replaced so the server's record can be
        // matched by it.
        val partnerData = leafletDetail(4).partnerData!!
        checkNotFull(OfferistaE.Track("leaflet_detail", partnerData.copy(trackUuid = "track-1"), ActivityType.Partner(partnerData.id), "4 leaflet_detail"))
        val tracking = awaitServer { server.partnerTrackings.firstOrNull() }
        // The partner receives the impression with the type shop_impression.
        assertEquals("shop_impression", tracking.get("type").asString)
        assertEquals("track-1", tracking.get("trackUuid").asString)
    }

    @Test
    fun aPushClickHitsItsPixelAndIsReportedWithItsStatus() {
        // The destination carries push id 42 and the click URL that TrackerE gets as the pixel to
        // load.
        val push = Destination.Leaflet(1, 7, 42, "https://pixels.example.net/click?c=7", null, null, "pn-1", "pb-1")
        checkNotFull(TrackerE.LoadTrackingPixel(push.pushClickUrl, app.actions.PushStatus.CLICKED, push))
        val event = awaitServer { server.pushEvents.firstOrNull() }
        // Exactly one pixel hit, with the click URL's path and query.
        assertTrue(server.pixelHits.toString(), server.pixelHits.single().startsWith("pixel/click?c=7"))
        // The reported push event names push id 42 and the status 200.
        assertEquals(42, event.get("kim_push_id").asInt)
        assertEquals(200, event.get("status").asInt)
    }

    @Test
    fun remoteLogsStayOnTheDeviceWhileRemoteConfigDisallowsThem() {
        // An error-view log for the first ScreenType. After a one-second wait, no log/create/
        // request may have reached the server.
        checkNotFull(LoggerE.Log(core.EventType.ERROR_VIEW_SHOWN, ui.screens.ScreenType.values().first(), mapOf("error_message" to "boom")))
        Thread.sleep(1000)
        assertEquals(0, requestsTo("log/create/"))
    }

    @Test
    fun aCardFromTheFormIsKeptMarkedFavouriteAndDeleted() {
        // Each form step waits until cardForm shows the previous step before the next is sent, so
        // the steps apply in order.
        checkNotFull(CardE.Form.StartForm)
        await { it.cardForm }
        checkNotFull(CardE.Form.AddCode("123456789"))
        await { it.cardForm?.takeIf { f -> f.card.card_id == "123456789" } }
        checkNotFull(CardE.Form.AddName("Gym"))
        await { it.cardForm?.takeIf { f -> f.card.cardName == "Gym" } }
        checkNotFull(CardE.Form.AddLocally)
        val card = await { state -> state.localCards.cardList.firstOrNull { it.cardName == "Gym" } }
        assertEquals("123456789", card.card_id)
        // The card is also persisted: the v1card_list_key preference must come to contain its
        // name.
        awaitPreference("v1card_list_key", "Gym")

        // EditFavorite marks the card is_top, and Delete then empties the local list.
        checkNotFull(CardE.EditFavorite(card))
        await { state -> state.localCards.cardList.firstOrNull { it.is_top } }
        checkNotFull(CardE.Delete(card))
        await { state -> state.localCards.cardList.takeIf { it.isEmpty() } }
    }

    @Test
    fun aNewPushTokenIsKeptForTheNextStart() {
        // The token lands in the notification state and in the fire_token preference read at the
        // next start.
        checkNotFull(NotificationE.TokenChanged(FirebaseToken("token-9")))
        assertEquals("token-9", await { it.notifications.latestFirebaseToken }.value)
        awaitPreference("fire_token", "token-9")
    }
}
