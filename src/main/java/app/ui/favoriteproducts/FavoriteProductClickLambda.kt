/*
 * On click, finds the activity hosting the given ComposeView and opens the detail of the captured
 * favorite product there.
 */
package app.ui.favoriteproducts

import app.activity.ActivityProvider
import androidx.compose.ui.platform.ComposeView
import core.model.FavoriteProduct

internal class FavoriteProductClickLambda(
    private val view: ComposeView,
    private val product: FavoriteProduct,
) : Function0<Unit> {
    override fun invoke() {
        openFavouriteDetail(ActivityProvider.getActivity(view), product)
    }
}
