/*
 * Hosts the screen for adding a custom product under a white status bar. The screen's callbacks
 * drive the activity: adding a product finishes with RESULT_OK, back finishes without setting a
 * result, and the scan button starts a barcode scan with this activity.
 */
package app.ui.screens.favoriteProducts

import android.graphics.Color
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.annotation.Keep
import androidx.core.view.WindowCompat
import app.billing.ScanUtils
import app.theme.AppTheme
import app.ui.favoriteproducts.AddNewProductScreen
import app.ui.favoriteproducts.WatchdogViewModel

@Keep
class AddNewCustomProductActivity : ComponentActivity() {

    /**
     * Obtained through viewModels, so the same WatchdogViewModel instance survives configuration
     * changes of this activity.
     */
    private val viewModel by viewModels<WatchdogViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //setting status bar color
        val window = window
        // A light status bar appearance makes the icons dark, so they stay visible on the white
        // bar set below.
        WindowCompat.getInsetsController(window, window.decorView)
            .isAppearanceLightStatusBars = true
        window.statusBarColor = Color.WHITE

        setContent {
            AppTheme.applyTheme {
                AddNewProductScreen(
                    viewModel = viewModel,
                    onAddProduct = {
                        setResult(RESULT_OK)
                        finish()
                    },
                    onBackClicked = ::finish,
                    onScanClicked = { ScanUtils.startDefaultBarcodeScan(this) },
                )
            }
        }
    }

    companion object

}
