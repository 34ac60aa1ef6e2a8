/*
 * Lets the user search for a shop and goes on to the card form. If the intent carries a
 * ShopThumbnail as JSON, onCreate posts form events for it and opens the form at once. Otherwise
 * the search screen's callbacks, each built around this activity, take over. onActivityResult
 * closes this screen once a started flow returns OK.
 */
package ui.screens.tabShoppingCard

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import app.getGson
import core.card.CardE
import core.model.ShopThumbnail
import app.events.AppGlobals
import search.compose.SearchCardScreen
import search.compose.SearchCardViewModel
import app.theme.AppTheme

class SearchCardBranchActivity : ComponentActivity() {
    private val viewModel: SearchCardViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AddNewCustomCardActivity.applyLightStatusBar(this.window)

        // Any exception while reading or parsing is logged and treated as no thumbnail, so the
        // search screen still opens.
        val thumbnails: ShopThumbnail? = try {
            val json: String? = intent.getStringExtra(ShopThumbnail::class.java.name)
            val gson = getGson()
            gson.fromJsonOrNull(ShopThumbnail::class.java, json)
        } catch (e: Exception) {
            timber.log.Timber.e(e)
            null
        }

        // Skipped on recreation, so rotating does not repeat the events or open a second form. The
        // order matters: StartForm comes first, then the thumbnail and its name are added before
        // the form is launched.
        if (thumbnails != null && savedInstanceState == null) {
            AppGlobals.checkNotFull(CardE.Form.StartForm)
            AppGlobals.checkNotFull(CardE.Form.AddShopThumbnail(thumbnails))
            AppGlobals.checkNotFull(CardE.Form.AddName(thumbnails.name))
            startCardForm()

        } // end if

        setContent {

            AppTheme {

                // Each action holds this activity so it can start or finish screens from it.
                SearchCardScreen(
                    viewModel = viewModel,
                    finishSearchResult = FinishSearchResultAction(this),
                    shopSelectedAction = ShopSelectedAction(this),
                    onClose = StartAddCardAction(this)
                )

            }
        }

    }




    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled results are ignored and leave the search screen open.
        if (resultCode == RESULT_OK) {
            // Handle the Intent
            if (requestCode == 1) {
                startCardForm()
                finish()

            } // end if updated

            // Code 2 (custom card) and code 3 (card form) only finish this screen; for example,
            // saving in the form returns code 3 with OK, and the search closes.
            if (requestCode == REQUEST_CODE_CUSTOM_CARD) {
                this.finish()

            } // end if updated

            if (requestCode == REQUEST_CODE_ADD_CARD_CARD) {
                this.finish()

            } // end if updated
        } // end if ok

    } // end function
}
