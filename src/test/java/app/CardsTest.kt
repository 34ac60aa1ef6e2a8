/*
 * Drives the loyalty-card screens as a user would: it launches activities with Robolectric, reads
 * and clicks Compose nodes through their semantics, and checks the cards held in userLocalStore's
 * localCards. A collector persists those cards to the "v1card_list_key" preference and refreshes
 * the widgets. storeCards seeds the state and waits for the preference; launch builds an activity
 * and idles Compose; texts, node, click and type find nodes by their visible text and act on the
 * newest match. Results are checked in three places: state through await, the preference through
 * awaitPreference, and Robolectric shadows for started activities, results, toasts, dialogs and
 * broadcasts. The @After step waits for the preference to match the final state.
 */
package app

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import app.atom.update
import app.billing.ScanUtils
import app.events.checkNotFull
import app.events.userLocalStore
import barcode.BarcodeScanActivity
import barcode.fragments.CameraFragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeResult
import core.BranchIoE
import core.BranchParams
import core.SharedType
import core.Tab
import core.card.CardList
import core.model.Card
import core.model.ShopID
import core.model.ShopThumbnail
import helpers.preferences.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNotNull
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import sk.kimbinogreen.kimbino.R
import ui.HomeActivity
import ui.screens.tabShoppingCard.AddNewCustomCardActivity
import ui.screens.tabShoppingCard.CARD_KEY
import ui.screens.tabShoppingCard.CardDetailActivity
import ui.screens.tabShoppingCard.CardFormActivity
import ui.screens.tabShoppingCard.EditCardActivity
import ui.screens.tabShoppingCard.SearchCardBranchActivity
import widget.AllCardsWidget
import widget.AllCardsWidgetService
import widget.BarcodeWidget
import widget.BarcodeWidgetConfigurationActivity
import widget.TopCardsWidgetService

/** Loyalty cards as a user meets them: the cards tab, the card screens, the scanner and the widgets. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class CardsTest : ServerEventsTest() {
    /**
     * Read through a getter on each use.
     */
    private val app get() = ApplicationProvider.getApplicationContext<App>()
    private fun string(id: Int) = app.getString(id)
    /**
     * By default the id is the number's hashCode, so "111" gets 48657; the same value fills both
     * id positions of the Card, and the barcode format is always CODE_128.
     */
    private fun card(number: String, name: String, top: Boolean = false, id: Long = number.hashCode().toLong()) =
        Card(id, "sk", null, number, top, id, name, "CODE_128", null, "", null, null)

    /** Cards kept on the device: in the app's state and, once its collector wrote them, the preferences. */
    private fun storeCards(vararg cards: Card) {
        // Replaces the whole card list in one state update.
        userLocalStore.update { copy(localCards = CardList(cards.toList())) }
        // Waits until the preference shows the last card's number, which is taken as the sign that
        // the collector has written this list.
        awaitPreference("v1card_list_key", cards.last().card_id)
    }

    /**
     * Reads the state directly, without waiting.
     */
    private fun storedCards() = userLocalStore.value.localCards.cardList

    /**
     * setup runs the activity through create, start and resume; idle then lets its Compose content
     * settle before the test reads it.
     */
    private inline fun <reified A : Activity> launch(intent: Intent = Intent(app, A::class.java)): A =
        Robolectric.buildActivity(A::class.java, intent).setup().get().also { idle() }

    /**
     * An empty rule is used because the activities are launched by hand through launch, not by the
     * rule.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private fun idle() = compose.waitForIdle()

    // Compose screens are read and driven through their semantics.
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
    /**
     * Includes EditableText as well as Text, so the content of typed fields counts as shown text.
     */
    private fun SemanticsNode.texts() = (config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
        listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text)
    private fun texts(): List<String> {
        idle()
        // The matcher accepts every node, and the unmerged tree lists each text node on its own
        // instead of merged into its parent.
        return compose.onAllNodes(SemanticsMatcher("any") { true }, useUnmergedTree = true).fetchSemanticsNodes().flatMap { it.texts() }
    }
    // The newest screen's node: a screen opened later registers its nodes after the earlier ones.
    private fun node(text: String) = compose.onAllNodes(hasText(text) or hasContentDescription(text)).onLast()
    private fun click(text: String) {
        node(text).performSemanticsAction(SemanticsActions.OnClick)
        // Idles after the click, so the resulting state and screens are in place before the next
        // step.
        idle()
    }
    private fun type(field: String, value: String) {
        // Finds an editable node whose own text or a descendant's text matches field, which can be
        // a label or the current value. performTextReplacement replaces the whole content, so an
        // empty value clears the field.
        compose.onAllNodes(hasSetTextAction() and (hasText(field) or hasAnyDescendant(hasText(field)))).onLast().performTextReplacement(value)
        idle()
    }
    /** The app's card collector (preferences, then the widgets) is done before the host goes down. */
    @After
    fun letTheCardCollectorFinish() {
        // Serializes the final localCards with getGson and waits until the preference holds
        // exactly that JSON.
        awaitPreference("v1card_list_key", getGson().toJson(userLocalStore.value.localCards))
        // A further pause after the preference matches, for the widget step the collector runs
        // next.
        Thread.sleep(300)
    }

    /**
     * Returns the card once a card with that number is in state.
     */
    private fun awaitCard(number: String) = await { it.localCards.cardList.firstOrNull { c -> c.card_id == number } }

    @Test
    fun theCardsTabShowsFavouritesFirstOrTheEmptyStateWhoseButtonOpensTheShopSearch() {
        AppPreferences(app).notFirstRun3 = true
        // With no stored cards, the home screen shows the empty-state title.
        val home = launch<HomeActivity>()
        assertTrue(string(R.string.shopping_cards_empty_screen_title) in texts())
        click(string(R.string.shopping_cards_empty_screen_button))
        // Drains every started activity until nextStartedActivity returns null, so the search
        // screen is found whatever else was started first.
        val started = generateSequence { shadowOf(home).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(started.toString(), SearchCardBranchActivity::class.java.name in started)

        // Stored as Zeta, Alpha, Beta, with Zeta and Beta marked top.
        storeCards(card("111", "Zeta", top = true), card("222", "Alpha"), card("333", "Beta", top = true))
        val shown = texts()
        val order = listOf(string(R.string.shopping_cards_list_screen_favorites_group), "Beta", "Zeta",
            string(R.string.shopping_cards_list_screen_others_group), "Alpha").map(shown::indexOf)
        // Every expected text must be present and their indexes must rise: the favourites header,
        // then Beta before Zeta, then the others header and Alpha. So favourites come first,
        // sorted by name.
        assertTrue(shown.toString(), order.all { it >= 0 } && order == order.sorted())
    }

    @Test
    fun aCardForAShopIsAddedThroughTheSearchAndTheFormWhichRefusesAnEmptyNumber() {
        // The form is started before the search screen opens, so the form state exists when a shop
        // is picked.
        checkNotFull(core.card.CardE.Form.StartForm)
        val search = launch<SearchCardBranchActivity>()
        type(string(R.string.shopping_cards_search_screen_search), "Bright")
        // await returns the "Brightcart" text once the filtered results show it; click then taps
        // its newest node.
        click(await { _ -> texts().firstOrNull { it == "Brightcart" } })
        // The search screen started the form for a result; the form is launched by hand with that
        // same intent.
        val formIntent = shadowOf(search).nextStartedActivityForResult
        val form = launch<CardFormActivity>(formIntent.intent)
        assertTrue(texts().contains("Brightcart"))
        // The add button stays disabled while the number is empty.
        node(string(R.string.shopping_cards_add_card_screen_button)).assertIsNotEnabled()

        type(string(R.string.shopping_cards_add_card_screen_card_number), "4006381333931")
        click(string(R.string.shopping_cards_add_card_screen_button))
        // The saved card carries the id of the picked shop.
        assertEquals(ShopID(2), awaitCard("4006381333931").shopId)
        awaitPreference("v1card_list_key", "4006381333931")
        // Saving finishes the form with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
    }

    @Test
    fun clearingTheShopSearchBringsBackEveryShop() {
        launch<SearchCardBranchActivity>()
        await { _ -> texts().firstOrNull { it == "Fresh Lane Market" } }
        type(string(R.string.shopping_cards_search_screen_search), "Bright")
        // Waits until the filter both shows Brightcart and hides the other shop.
        await { _ -> texts().takeIf { "Brightcart" in it && "Fresh Lane Market" !in it } }
        // The field is found by its current text "Bright" and cleared.
        type("Bright", "")
        await { _ -> texts().firstOrNull { it == "Fresh Lane Market" } }
    }

    @Test
    fun aCustomCardIsAddedWithItsNameAndNumberButNotTwice() {
        storeCards(card("555", "Gym"))
        launch<AddNewCustomCardActivity>()
        type(string(R.string.shopping_cards_add_card_screen_card_number), "555")
        click(string(R.string.shopping_cards_add_card_screen_button))
        // A number already stored as a card is refused, and the latest toast holds the unique-card
        // warning.
        assertEquals(string(R.string.toast_warning__unique_card), ShadowToast.getTextOfLatestToast())

        val search = launch<SearchCardBranchActivity>()
        click(string(R.string.shopping_cards_search_screen_add_own_card))
        // The custom-card screen is launched with the intent the search screen started for a
        // result.
        val custom = launch<AddNewCustomCardActivity>(shadowOf(search).nextStartedActivityForResult.intent)
        type(string(R.string.shopping_cards_add_card_screen_card_number), "98765")
        type(string(R.string.shopping_cards_add_card_screen_card_name), "Library")
        click(string(R.string.shopping_cards_add_card_screen_button))
        // The typed name becomes the card's cardName.
        assertEquals("Library", awaitCard("98765").cardName)
        assertEquals(Activity.RESULT_OK, shadowOf(custom).resultCode)
    }

    @Test
    fun aScannedBarcodeReachesTheForm() {
        checkNotFull(core.card.CardE.Form.StartForm)
        // Waits until the form state exists before launching the form screen.
        await { it.cardForm }
        val form = launch<CardFormActivity>()
        ScanUtils.startBarcodeScan(form, true, ShopThumbnail(ShopID(1), "Fresh Lane Market", null))
        val scan = shadowOf(form).nextStartedActivityForResult
        // The scan is started for a result with request code 1.
        assertEquals(1, scan.requestCode)
        // Camera permission is granted before the scanner is launched.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        val scanner = launch<BarcodeScanActivity>(scan.intent)
        val camera = scanner.supportFragmentManager.findFragmentByTag("fragment_camera") as CameraFragment
        // The shop's name reaches the camera fragment through the scan intent.
        assertEquals("Fresh Lane Market", camera.shopName)

        // Calls the fragment's success callback directly, with a built EAN_13 result in place of a
        // camera frame.
        camera.onSucces(null, BarcodeResult(Result("8594001234567", null, null, BarcodeFormat.EAN_13), null))
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).resultCode)
        await { it.cardForm?.card?.card_id?.takeIf { n -> n == "8594001234567" } }
        // The form may show the number with spaces, so spaces are removed before comparing.
        compose.waitUntil("the form showing the scanned number", 10_000) { texts().any { it.replace(" ", "") == "8594001234567" } }
    }

    @Test
    fun theScannerComesBackFromItsSavedState() {
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        val intent = Intent(app, BarcodeScanActivity::class.java).putExtra("key_shop_name", "Fresh Lane Market")
        val first = Robolectric.buildActivity(BarcodeScanActivity::class.java, intent).setup()
        idle()
        val saved = android.os.Bundle()
        // Saves the instance state into a Bundle, then takes the first activity down completely.
        first.saveInstanceState(saved).pause().stop().destroy()

        val again = Robolectric.buildActivity(BarcodeScanActivity::class.java, intent).setup(saved).get()
        idle()
        // Recreated from the saved Bundle, the scanner again holds its camera fragment under the
        // same tag.
        assertNotNull(again.supportFragmentManager.findFragmentByTag("fragment_camera") as CameraFragment?)
    }

    private fun openDetail(card: Card): CardDetailActivity =
        launch(Intent(app, CardDetailActivity::class.java).putExtra(Card::class.java.name, getGson().toJson(card)))

    @Test
    fun aCardShowsItsNameAndBarcodeAndIsMarkedFavouriteOrDeletedFromItsMenu() {
        val gym = card("123456789", "Gym")
        storeCards(card("42", "Pool"), gym)
        openDetail(gym)
        // The number "123456789" is shown as " 1 234 567 89".
        assertTrue(texts().toString(), texts().containsAll(listOf("Gym", " 1 234 567 89")))

        // Each time the detail opens, the location_settings__continue text is clicked before the
        // menu items.
        click(string(R.string.location_settings__continue))
        click(string(R.string.shopping_card_add_to_favorites))
        await { it.localCards.cardList.firstOrNull { c -> c.card_id == "123456789" && c.is_top } }
        // The favourite flag reaches the preference JSON as "is_top":true.
        awaitPreference("v1card_list_key", "\"is_top\":true")

        openDetail(gym)
        click(string(R.string.location_settings__continue))
        click(string(R.string.shopping_cards__remove_card))
        // The removal takes effect only after the alert's positive button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        await { it.localCards.cardList.takeIf { l -> l.none { c -> c.card_id == "123456789" } } }
        // Only the Pool card is left.
        assertEquals(listOf("42"), storedCards().map { it.card_id })
    }

    @Test
    fun anEditedNumberReplacesTheCard() {
        val gym = card("123", "Gym")
        storeCards(gym, card("456", "Pool"))
        val edit = launch<EditCardActivity>(Intent(app, EditCardActivity::class.java).putExtra(CARD_KEY, getGson().toJson(gym)))
        type("123", "777")
        click(string(R.string.shopping_card_edit_card))
        await { it.localCards.cardList.firstOrNull { c -> c.card_id == "777" } }
        // The edited card keeps its position: 777 takes 123's place ahead of 456.
        assertEquals(listOf("777", "456"), storedCards().map { it.card_id })
        // The new number is returned in the result intent under CARD_ID_KEY.
        assertEquals("777", shadowOf(edit).resultIntent.getStringExtra("CARD_ID_KEY"))
    }

    @Test
    fun aCardIsSharedAndASharedCardLinkAddsIt() {
        val gym = card("123456789", "Gym")
        storeCards(gym)
        val detail = openDetail(gym)
        click(string(R.string.location_settings__continue))
        click(string(R.string.shopping_card_shared_card))
        val chooser = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the share intent, whose EXTRA_TEXT contains the card number.
        assertTrue(chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains("123456789"))

        AppPreferences(app).notFirstRun3 = true
        launch<HomeActivity>()
        // Route params for a shared card are dispatched while the home screen is shown, which
        // raises a confirmation dialog.
        checkNotFull(BranchIoE.SetRouteParams(BranchParams(SharedType.CARD, cardId = "5550001", cardName = "Cinema", tab = Tab.CARDS)))
        // idle runs inside the wait, so the dialog has a chance to appear between checks.
        val dialog = await { idle(); ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } as? AlertDialog }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // Accepting the dialog adds the card with the shared number and name.
        assertEquals("Cinema", awaitCard("5550001").cardName)
    }

    @Test
    fun theWidgetsShowTheStoredCardsFollowCardChangesAndOpenTheCardOrTheAddScreen() {
        storeCards(card("111", "Zeta", top = true), card("222", "Alpha"))
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        // The one-card widget: its configuration lists the cards, a picked card is kept and drawn.
        val barcodeId = widgets.createWidget(BarcodeWidget::class.java, R.layout.widget_barcode)
        val configure = launch<BarcodeWidgetConfigurationActivity>(Intent(app, BarcodeWidgetConfigurationActivity::class.java)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, barcodeId))
        // Only shown, non-blank TextViews in the form count, which yields the group headers and
        // the card names.
        val rows = views(configure.findViewById<View>(R.id.form)!!).filterIsInstance<TextView>().filter { it.isShown && it.text.isNotBlank() }
        // Top cards come under the shopping-card header and the rest under the other-cards header.
        assertEquals(listOf(string(R.string.shopping_card_title), "Zeta", string(R.string.other_cards), "Alpha"), rows.map { it.text.toString() })
        // Clicks the row that holds the Alpha label, not the label itself.
        views(configure.window.decorView).filterIsInstance<TextView>().first { it.text == "Alpha" }.let { (it.parent as View).performClick() }
        // The picked card is stored in a preference keyed by the widget id.
        awaitPreference("v1barcode_widget$barcodeId", "Alpha")
        assertEquals(Activity.RESULT_OK, shadowOf(configure).resultCode)
        assertEquals("Alpha", widgets.getViewFor(barcodeId).findViewById<TextView>(R.id.widget_barcode_card_name)!!.text)
        // A click broadcast for this widget id opens the card detail.
        BarcodeWidget().onReceive(app, Intent(widget.ACTION_WIDGET_CLICKED).putExtra(widget.WIDGET_ID, barcodeId))
        assertEquals(CardDetailActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)

        // The grids: all cards, or the favourites only; a card change reaches them.
        val all = Robolectric.setupService(AllCardsWidgetService::class.java).onGetViewFactory(Intent()).apply { onCreate() }
        val top = Robolectric.setupService(TopCardsWidgetService::class.java).onGetViewFactory(Intent()).apply { onCreate() }
        // The all-cards grid counts both cards; the favourites grid counts only Zeta.
        assertEquals(2 to 1, all.count to top.count)
        // Toggles the favourite flag on Alpha, which was not a favourite.
        checkNotFull(core.card.CardE.EditFavorite(storedCards().first { it.card_id == "222" }))
        awaitPreference("v1card_list_key", "\"card_id\":\"222\",\"is_top\":true")
        // Waits until the collector has broadcast the widget refresh.
        await { shadowOf(app).broadcastIntents.firstOrNull { it.action == widget.ACTION_REFRESH_WIDGET } }
        // The grid re-reads its cards when onDataSetChanged is called, after which the favourites
        // grid counts both cards.
        top.onDataSetChanged()
        assertEquals(2, top.count)

        // A tap on a grid card opens its detail; the add tap opens the home's add-card search.
        AllCardsWidget().onReceive(app, Intent(widget.ACTION_CARD_SELECTED).putExtra(Card::class.java.name, getGson().toJson(storedCards()[0])))
        assertEquals(CardDetailActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        AllCardsWidget().onReceive(app, Intent(widget.ACTION_WIDGET_ADD_CARD))
        val home = shadowOf(app).nextStartedActivity
        // The add tap opens HomeActivity with the widget_add_card flag set.
        assertTrue(home.component?.className == HomeActivity::class.java.name && home.getBooleanExtra("widget_add_card", false))
    }
}
