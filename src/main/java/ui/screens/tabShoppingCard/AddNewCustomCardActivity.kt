/*
 * Hosts the add-custom-card screen and reports back to whoever started it. onCreate styles the
 * status bar, then hands the view model and three callbacks to AddNewCustomCardScreen. Only a
 * completed add sets RESULT_OK; closing just finishes, so the caller sees Android's default
 * cancelled result.
 */
package ui.screens.tabShoppingCard

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.Window
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.annotation.Keep
import androidx.core.view.WindowCompat
import addNewCard.AddNewCustomCardScreen
import addNewCard.AddNewCustomCardViewModel
import app.billing.ScanUtils
import app.theme.AppTheme

@Keep
class AddNewCustomCardActivity : ComponentActivity() {
    /**
     * Obtained through viewModels(), so it lives as long as this activity and survives
     * configuration changes.
     */
    private val viewModel: AddNewCustomCardViewModel by viewModels()

    companion object {
        @Suppress("DEPRECATION")
        fun applyLightStatusBar(window: Window) {
            val controller = WindowCompat.getInsetsController(window, window.decorView)
            controller.isAppearanceLightStatusBars = true
            window.statusBarColor = Color.WHITE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        applyLightStatusBar(window)


        setContent {
            AppTheme {

                AddNewCustomCardScreen(
                    viewModel = viewModel,
                    onAddCard = {
                        setResult(Activity.RESULT_OK)
                        finish()
                    },
                    onClose = {
                        finish()
                    },
                    onAddCardHelper = {
                        ScanUtils.startDefaultBarcodeScan(this@AddNewCustomCardActivity)
                    }

                )
            }
        }
    }
}
