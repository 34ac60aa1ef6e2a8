/*
 * Compose tests of the shopping list screen, which needs no server. They read results from the
 * store's localShoppingList, counting only items not marked removed, and from the preferences. add
 * types a title, waits until the store's form holds it, then taps save until the item appears. The
 * first test also checks that the list survives closing the screen and running the application's
 * onCreate again.
 */
package app

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.events.userLocalStore
import core.shops.ShoppingListItem
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import sk.kimbinogreen.kimbino.R
import ui.ShoppingListComposeActivity

/** The shopping list screen: a local list kept in the preferences. */
@RunWith(RobolectricTestRunner::class)
class ShoppingListTest {
    /**
     * The empty rule fits because each test launches its own activity through ActivityScenario.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<App>()
    private fun text(id: Int) = app.getString(id)
    /**
     * Removed items stay in the list, flagged; only the others count as shown.
     */
    private fun shown(): List<ShoppingListItem> = userLocalStore.value.localShoppingList.items.filter { !it.isRemoved }

    private fun open() = ActivityScenario.launch<ShoppingListComposeActivity>(Intent(app, ShoppingListComposeActivity::class.java))

    private fun add(title: String) {
        // Clearing first keeps an earlier title from prefixing the new one.
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.onNode(hasSetTextAction()).performTextInput(title)
        compose.waitUntil(5_000) { userLocalStore.value.formShoppingListItem?.title == title }
        // A tap before the screen holds the typed title only opens the input, as the screen's
        // code says; the user taps again.
        repeat(5) {
            // Once the item is present, the remaining passes do nothing, so it is never added
            // twice.
            if (shown().none { it.title == title }) {
                compose.onNodeWithContentDescription(text(R.string.shopping_add_item_save)).performClick()
                // The timeout is swallowed so that the next pass can tap again.
                runCatching { compose.waitUntil(1_000) { shown().any { it.title == title } } }
            }
        }
        // Fails the test if five taps did not add the item.
        compose.waitUntil(5_000) { shown().any { it.title == title } }
    }

    @Test
    fun itemsAreAddedCheckedAndRemovedAndTheListShowsAgainAfterARestart() {
        val first = open()
        // An empty item is not added.
        compose.onNodeWithContentDescription(text(R.string.shopping_add_item_save)).performClick()
        compose.waitForIdle()
        // Shown is still empty.
        assertEquals(emptyList<ShoppingListItem>(), shown())

        add("Milk")
        add("Bread")
        compose.onNodeWithText("Milk").performClick()
        // Tapping the item's text checks it.
        compose.waitUntil(5_000) { shown().first { it.title == "Milk" }.checked }

        // Only the unchecked item has its remove button.
        compose.onAllNodesWithContentDescription(text(R.string.delete))[0].performClick()
        // With Milk checked, the first remove button belongs to Bread.
        compose.waitUntil(5_000) { shown().none { it.title == "Bread" } }

        val preferences = PreferenceManager.getDefaultSharedPreferences(app)
        // Waits until the list is written under v1shopping_list before the restart.
        compose.waitUntil(5_000) { preferences.getString("v1shopping_list", "")!!.contains("Milk") }
        first.close()
        // The application's onCreate runs again before a new screen opens, as on a restart.
        app.onCreate()
        open()
        compose.onNodeWithText("Milk").assertExists()
    }

    @Test
    fun theOptionsSheetRemovesTheCheckedItemsOrTheWholeListAfterItsDialog() {
        open()
        add("Eggs")
        add("Tea")
        compose.onNodeWithText("Eggs").performClick()
        compose.waitUntil(5_000) { shown().first { it.title == "Eggs" }.checked }

        compose.onNodeWithContentDescription(text(R.string.location_settings__continue)).performClick()
        compose.onNodeWithText(text(R.string.shopping_list_menu_option__remove_only_checked)).performClick()
        compose.waitForIdle()
        // Removing the checked items asks first in an AlertDialog; the positive button confirms.
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the dialog click's queued work on the main looper.
        shadowOf(Looper.getMainLooper()).idle()
        // Only the unchecked Tea remains.
        compose.waitUntil(5_000) { shown().map { it.title } == listOf("Tea") }

        compose.onNodeWithContentDescription(text(R.string.location_settings__continue)).performClick()
        compose.onNodeWithText(text(R.string.shopping_list_menu_option__remove_all_list)).performClick()
        compose.waitForIdle()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Confirming the remove-all dialog leaves nothing shown.
        compose.waitUntil(5_000) { shown().isEmpty() }
    }
}
