/*
 * Launches the OCR detail screen with a query passed as JSON under the String class name extra,
 * after setting the user's country to sk. It waits for a leaflet that matches the query, then
 * checks that the results heading names that query.
 */
package app

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.events.userLocalStore
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.screens.ocrDetail.OcrDetailActivity

/** The OCR results screen, started by the intent its code reads (nothing in the app opens it). */
@RunWith(RobolectricTestRunner::class)
class OcrDetailTest : ServerEventsTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theOcrScreenSearchesItsQueryAndShowsTheLeafletsFound() {
        // The country is set before the activity starts, so the store already holds sk when the
        // screen reads it at launch.
        userLocalStore.update({ copy(countryID = sk) }, { true })
        val intent = Intent(ApplicationProvider.getApplicationContext(), OcrDetailActivity::class.java)
            .putExtra(String::class.java.name, getGson().toJson("savings"))
        ActivityScenario.launch<OcrDetailActivity>(intent)
        // Waits up to ten seconds for the found leaflet's title, because results arrive later; the
        // heading is checked only after that.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Brightcart Savings").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Results for \"savings\" in leaflets").assertExists()
    }
}
