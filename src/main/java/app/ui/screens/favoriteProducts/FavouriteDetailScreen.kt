/*
 * Shows the detail of one favourite product passed in the launching intent, under a white status
 * bar. Tapping a leaflet hands its id and page to ui.LeafletUtils to open it as a LEAFLET, and
 * dismissing finishes the activity.
 */
package app.ui.screens.favoriteProducts

import android.graphics.Color
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.annotation.Keep
import androidx.core.view.WindowCompat
import app.theme.AppTheme
import core.model.FavoriteProduct
import core.model.LeafletType

@Keep
class FavouriteDetailScreen : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //setting status bar color
        val window = window
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars =
            true
        window.statusBarColor = Color.WHITE
        // Callers must put a FavoriteProduct under KEY_PRODUCT. The cast is to a non-null type, so
        // a missing extra throws here.
        val product = intent.getSerializableExtra(KEY_PRODUCT) as FavoriteProduct
        setContent {
            AppTheme.applyTheme {
                // Fully qualified because the composable has the same simple name as this
                // activity.
                app.ui.favoriteproducts.FavouriteDetailScreen(
                    product = product,
                    onDismiss = ::finish,
                    onLeafletClick = {
                        ui.LeafletUtils.openLeafletDefaulted(
                            id = it.id.toInt(),
                            type = LeafletType.LEAFLET,
                            pagePosition = it.page,
                            activity = this
                        )
                    }
                )
            }
        }
    }

    companion object {
        const val KEY_PRODUCT = "key_product"
    }

}
