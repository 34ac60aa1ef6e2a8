/*
 * Shows the card form with a white status bar and lets CardFormContent reach this activity and its
 * view model.
 */
package ui.screens.tabShoppingCard

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.annotation.Keep
import addNewCard.AddNewCardViewModel
import app.theme.AppTheme

@Keep
class CardFormActivity : ComponentActivity() {

    /**
     * Internal so CardFormContent, which receives the activity, can read it.
     */
    internal val viewModel: AddNewCardViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AddNewCustomCardActivity.applyLightStatusBar(this.window)

        setContent {

            // Inside setContent, this is still the activity, not a composition scope.
            AppTheme { CardFormContent(activity = this) }


        }

    }

}
