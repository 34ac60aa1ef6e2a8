/*
 * Opens leaflet details as a thumbnail tap does, through openLeaflet from a plain
 * AppCompatActivity, then builds whatever activity that started. It checks pages, counter,
 * hotspots, sheets, ads and sharing against the local server. Screens mix classic Views and
 * Compose, so texts and nodes walk the View tree and each ViewRootForTest's unmerged semantics,
 * and clicks invoke a node's OnClick action directly. Time moves only through settle, and
 * awaitShown repeats settle until its reader yields a value or 10 s pass. Every built controller
 * is recorded in started, and closeScreens empties their windows after each test.
 */
package app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import analytics.AnalyticsInfo
import app.purchase.PurchaseAction
import app.events.checkNotFull
import app.events.userLocalStore
import core.AreaID
import core.model.LeafletID
import core.model.LeafletType
import core.model.Link
import gr.ZoomRecyclerListView
import helpers.preferences.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sk.kimbinogreen.kimbino.R
import ui.LeafletBundle
import ui.LeafletDetailGeneralActivity
import ui.LeafletInteractiveDetailActivity
import ui.customviews.special.SwipeRefreshLayout
import ui.openLeaflet

/** The leaflet detail, opened as a thumbnail tap opens it, against the local server. */
@RunWith(RobolectricTestRunner::class)
class LeafletDetailTest : ServerEventsTest() {
    private val app get() = ApplicationProvider.getApplicationContext<App>()

    @Before
    fun animationsOff() {
        // The page hotspots pulse forever (an infinite transition) and Robolectric's vsync moves its
        // clock on every frame, so with animations on the main looper never idles; the tests run as
        // on a device with animations off, which pauses infinite transitions.
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        // Each test starts past the first run, like the home tests.
        AppPreferences(app).notFirstRun3 = true
    }

    /** Opens leaflet [id] through openLeaflet, as a thumbnail tap does, and starts what it starts. */
    private fun open(id: Int, type: LeafletType = LeafletType.LEAFLET, link: Link? = null): Activity {
        // The host activity is recorded too, so its window is emptied after the test.
        val from = Robolectric.buildActivity(AppCompatActivity::class.java).also { started += it }.setup().get()
        // "home" is the entered-from value; the deal test checks that it is passed on to the next
        // leaflet.
        from.openLeaflet(id, type, null, "home", null, link)
        return start(shadowOf(from).nextStartedActivity)
    }

    private val started = mutableListOf<org.robolectric.android.controller.ActivityController<out Activity>>()

    private fun start(intent: Intent): Activity {
        // The target class comes from the intent's component, so both kinds of detail screen go
        // through one path.
        val target = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val activity = Robolectric.buildActivity(target, intent).also { started += it }.setup().get()
        settle()
        return activity
    }

    /** The screens leave their window with the test, so none keeps dispatching into the next one. */
    @After
    fun closeScreens() {
        // Removing every view detaches each screen's content, so no callbacks keep running into
        // the next test.
        started.forEach { (it.get().window.decorView as ViewGroup).removeAllViews() }
        settle()
    }

    /**
     * Four rounds of idling the main looper and sleeping 150 ms, about 600 ms in all. The sleeps
     * let background work post back before the next idle.
     */
    private fun settle() = repeat(4) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(150)
    }

    /**
     * A lazy depth-first walk over a view and all its descendants.
     */
    private fun views(view: View): Sequence<View> = sequenceOf(view) +
        ((view as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

    /**
     * Walks each Compose owner's unmerged semantics level by level from its root. ifEmpty
     * returning null ends the sequence once a level has no children.
     */
    private fun nodes(root: View): List<SemanticsNode> = views(root).filterIsInstance<ViewRootForTest>().flatMap { owner ->
        generateSequence(listOf(owner.semanticsOwner.unmergedRootSemanticsNode)) { it.flatMap { n -> n.children }.ifEmpty { null } }.flatten()
    }.toList()

    /**
     * Compose texts first, then the texts of shown TextViews.
     */
    private fun texts(root: View) = nodes(root).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } } +
        views(root).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    private fun click(node: SemanticsNode) {
        // Climbs from the node to the first node, itself included, that has an OnClick action. It
        // invokes that action directly, without a touch event.
        generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    private fun clickText(root: View, text: String) = click(nodes(root).first { n ->
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
    })

    private fun clickDescribed(root: View, description: String) = click(nodes(root).first { n ->
        n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(description)
    })

    /**
     * The text matching digits, a slash and the page count. With pages 4, "2/4" matches but "2/5"
     * does not.
     */
    private fun counter(activity: Activity, pages: Int = 4) = texts(activity.window.decorView).firstOrNull { Regex("\\d+/$pages").matches(it) }

    private fun openedLeaflet(activity: Activity): LeafletBundle {
        // The next intent this screen started, decoded from the LeafletBundle extra keyed by its
        // class name.
        val next = shadowOf(activity).nextStartedActivity
        return getGson().fromJson(next.getStringExtra(LeafletBundle::class.java.name), LeafletBundle::class.java)
    }

    private fun list(activity: Activity) = activity.findViewById<ZoomRecyclerListView>(R.id.leaflet_list)!!

    private fun toolbar(activity: Activity) = activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)!!

    /** Swipes up by a page and a third: the second page fills most of the list, the third shows below it. */
    private fun swipeToPageTwo(activity: Activity) {
        // Scrolls by four thirds of the first visible child's height. With a 900 px page that is
        // 1200 px.
        list(activity).scrollBy(0, list(activity).getChildAt(0).height * 4 / 3)
        settle()
    }

    private fun <T : Any> awaitShown(activity: Activity, read: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            settle()
            // Each round settles first, so the reader sees the screen after pending work has run.
            read()?.let { return it }
        }
        throw AssertionError("never shown; texts: ${texts(activity.window.decorView)}")
    }

    @Test
    fun aLeafletOpensItsPagesAndTheCounterFollowsThePaging() {
        val detail = open(1)
        assertTrue(detail is LeafletDetailGeneralActivity)
        // The counter must show before the toolbar title is checked.
        val before = awaitShown(detail) { counter(detail) }
        assertEquals("Fresh Lane Market", toolbar(detail).title)

        assertEquals("1/4", before)
        swipeToPageTwo(detail)
        // The counter follows the swipe to the second page.
        awaitShown(detail) { counter(detail)?.takeIf { it == "2/4" } }
        // The screen renders again (the ads retry every 5 s, with no fill) and the counter stays on the page at the top.
        val rendered = toolbar(detail).menu.findItem(R.id.menu_item_navigator)
        // Waits until the menu item is a new object, which shows that the toolbar was built again.
        awaitShown(detail) { toolbar(detail).menu.findItem(R.id.menu_item_navigator).takeIf { it !== rendered } }
        assertEquals("2/4", counter(detail))

        // Zooming turns pull-to-refresh off, as ZoomSwipeToggle says.
        clickDescribed(detail.window.decorView, "arrow")
        // The arrow's click zooms the list.
        assertTrue(list(detail).isZoomed())
        assertFalse(detail.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)!!.isEnabled)
    }

    @Test
    fun anInteractiveLeafletShowsItsCatalogSections() {
        val detail = open(5, LeafletType.INTERACTIVE)
        assertTrue(detail is LeafletInteractiveDetailActivity)
        // Waits for a product, then checks that its section header also shows.
        val shown = awaitShown(detail) { texts(detail.window.decorView).takeIf { "Wireless headphones" in it } }
        assertTrue(shown.toString(), "SOUND" in shown)
    }

    @Test
    fun eachCatalogSectionsHeaderComesBeforeItsProducts() {
        val detail = open(5, LeafletType.INTERACTIVE)
        val shown = awaitShown(detail) { texts(detail.window.decorView).takeIf { "Wireless headphones" in it } }
        val order = listOf("SOUND", "Wireless headphones", "Pocket speaker", "KITCHEN")
        // Keeps only the four expected texts. Their order on screen must equal this list: each
        // header comes before its products.
        assertEquals(shown.toString(), order, shown.filter { it in order })
    }

    @Test
    fun aLeafletThatFailsToLoadLeavesTheScreen() {
        val detail = open(999)
        // Leaflet 999 fails to load, so the screen finishes itself.
        awaitShown(detail) { detail.isFinishing.takeIf { it } }
    }

    @Test
    fun aHotspotLoadsItsLayerAndItsButtonOpensTheLinkWithPartnerTracking() {
        val detail = open(4)
        // The first clickable node inside the list's Compose content is taken as the hotspot.
        val hotspot = awaitShown(detail) {
            nodes(list(detail)).firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null }
        }
        click(hotspot)
        // The hotspot's click must request its layer.
        awaitServer { server.requests.firstOrNull { it.path.endsWith("leaflet/layer/") } }
        val button = app.getString(R.string.general__to_the_shop)
        awaitShown(detail) { texts(detail.window.decorView).takeIf { button in it } }
        // The sheet shows the picture of the product's area, which the app decodes from the layer's data
        // (Robolectric's legacy graphics make a bitmap of any bytes, so the picture itself is read here).
        awaitShown(detail) { nodes(detail.window.decorView).firstOrNull { "layer_image" in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() } }
        // The image of the first loaded layer.
        val image = userLocalStore.value.leafletClickableLayer.values.firstNotNullOf { loaded(it)?.image }
        // Drops everything up to the comma, decodes the rest as Base64 and requires that ImageIO
        // reads a picture. The failure message shows the first 80 characters.
        assertNotNull(image.take(80), javax.imageio.ImageIO.read(android.util.Base64.decode(image.substringAfter(','), android.util.Base64.DEFAULT).inputStream()))
        // The tracking count before the click, so only trackings made after it are searched.
        val tracked = server.partnerTrackings.size
        clickText(detail.window.decorView, button)
        val opened = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The shop button opens a VIEW intent whose data contains link/.
        assertTrue(opened.dataString!!.contains("link/"))
        awaitServer { server.partnerTrackings.drop(tracked).firstOrNull { it.toString().contains("brochure_link_click") } }
    }

    @Test
    fun aPartnerLeafletIsTrackedAndItsPixelsSent() {
        open(4)
        // Opening a partner leaflet alone must send a partner tracking and a pixel hit.
        awaitServer { server.partnerTrackings.firstOrNull() }
        awaitServer { server.pixelHits.firstOrNull() }
    }

    @Test
    fun afterTheLastPageTheDealSheetOpensTheDealsLeaflet() {
        val detail = open(1)
        awaitShown(detail) { counter(detail) }
        // The view-leaflet text is not showing before the end is reached.
        assertFalse(app.getString(R.string.leaflet_detail__view_leaflet) in texts(detail.window.decorView))
        // Past the last page the next-leaflet sheet opens and its countdown (instant with animations
        // off) opens the deal's leaflet in place of this one.
        list(detail).scrollBy(0, list(detail).height * 20)
        // The deal's leaflet replaces this one, so this screen finishes.
        awaitShown(detail) { detail.isFinishing.takeIf { it } }
        val deal = openedLeaflet(detail)
        assertNotEquals(LeafletID(1), deal.leafletID)
        // The deal's leaflet opens with a different id and keeps "home" as where it was entered
        // from.
        assertEquals("home", deal.enteredFrom)
    }

    @Test
    fun aSimilarLeafletOpensFromTheEndOfTheDetail() {
        val detail = open(1)
        awaitShown(detail) { counter(detail) }
        list(detail).scrollBy(0, list(detail).height * 20)
        // Waits for the cover of a similar leaflet among the list's views.
        val cover = awaitShown(detail) { views(list(detail)).firstOrNull { it.id == R.id.leaflet_logo_item_cover } }
        // Clears earlier starts, so openedLeaflet reads the intent this click starts.
        shadowOf(detail).clearNextStartedActivities()
        // The cover itself has no listener; the click goes to its first ancestor that has one.
        generateSequence(cover) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        settle()
        val similar = openedLeaflet(detail)
        assertNotEquals(LeafletID(1), similar.leafletID)
        // A similar leaflet is marked as entered from the category detail.
        assertEquals("category_detail", similar.enteredFrom)
    }

    @Test
    fun aLeafletOpenedToAddAProductPutsItOnTheShoppingList() {
        val info = AnalyticsInfo("Apples 1 kg", null, null, LeafletID(1), null, null, false)
        // The link targets area 101 of leaflet 1 and names the product.
        val link = Link(LeafletID(1), AreaID(101), 30f, 40f, 8f, 10f, null, "Apples 1 kg", "1.29", null, 1, info)
        val detail = open(1, link = link)
        // The screen sends layer, title and add from a delayed effect on the main thread, which runs
        // only while the main looper is pumped; the event loop then handles them in that order.
        awaitShown(detail) { loaded(userLocalStore.value.leafletClickableLayer[AreaID(101)]) }
        // The product lands on the shopping list with the link's title.
        awaitShown(detail) { userLocalStore.value.localShoppingList.items.firstOrNull { it.title == "Apples 1 kg" } }
        // Once the item is added, the form state is cleared.
        assertEquals(null, userLocalStore.value.formShoppingListItem)
    }

    @Test
    fun adSlotsShowAmongThePagesUnlessPremiumLeavesOnlySpacers() {
        // A spacer row's view type is the hash code of the ad binding factory, so rows are counted
        // by that value.
        val spacer = ui.LeafletDetailAdBindingFactory.hashCode()
        fun spacers(activity: Activity) = list(activity).adapter!!.let { a -> (0 until a.itemCount).count { a.getItemViewType(it) == spacer } }
        val plain = open(1)
        awaitShown(plain) { counter(plain) }
        // Without a purchase, no spacer rows show.
        assertEquals(0, spacers(plain))

        // A purchase built from JSON with an empty signature, passed on to the app as its JSON
        // form.
        val purchase = com.android.billingclient.api.Purchase("""{"purchaseToken":"test-token","productId":"premium"}""", "")
        checkNotFull(PurchaseAction.UpdatePurchases(listOf(billing.PurchaseCore(getGson().toJson(purchase)))))
        // Waits until the purchase is stored, so the next detail opens as premium.
        await { it.purchases.takeIf { p -> p.isNotEmpty() } }
        val premium = open(1)
        // With premium, four spacer rows take the ad slots.
        awaitShown(premium) { spacers(premium).takeIf { it == 4 } }
    }

    @Test
    fun theShareButtonSharesALinkNamingTheLeafletAndThePageSwipedTo() {
        val detail = open(1)
        awaitShown(detail) { counter(detail) }
        swipeToPageTwo(detail)
        // Clears earlier starts, so the chooser read below is the one the share started.
        shadowOf(detail).clearNextStartedActivities()
        clickDescribed(detail.window.decorView, "share")
        val chooser = awaitShown(detail) { shadowOf(detail).nextStartedActivity }
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the SEND intent that carries the link.
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, shared.action)
        val link = Uri.parse(shared.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("1", link.getQueryParameter("leaflet_ID"))
        // page_position is counted from zero, so the second page is 1, while the android URL's
        // fragment counts from one, giving #page_2.
        assertEquals("1", link.getQueryParameter("page_position"))
        assertTrue(link.getQueryParameter("\$android_url"), link.getQueryParameter("\$android_url")!!.contains("#page_2"))
    }

    @Test
    fun aOnePageDealShowsAsABonusPageWithItsLeaflet() {
        // Leaflet 3 has five pages; the deals of its category hold leaflet 1 as a one-page deal.
        val detail = open(3)
        // The counter is matched with a page count of five.
        awaitShown(detail) { counter(detail, pages = 5) }
        val title = app.getString(R.string.bonus_one_page_title)
        // The user scrolls on until the bonus page (after the fourth page) shows.
        awaitShown(detail) {
            // Each round scrolls by half the list's height until the bonus title shows. run
            // returns null, so the wait goes on.
            texts(detail.window.decorView).takeIf { title in it } ?: run { list(detail).scrollBy(0, list(detail).height / 2); null }
        }
        // The bonus page loads leaflet 1's detail into the state.
        awaitShown(detail) { loaded(userLocalStore.value.leafletDetails[LeafletID(1)]) }
    }
}
