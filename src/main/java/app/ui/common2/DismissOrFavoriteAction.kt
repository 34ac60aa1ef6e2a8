/*
 * A no-argument action with two jobs chosen by start. With 0, it installs favorite, as a callback,
 * as a FullscreenLayout's onDismiss. With any other value, it opens the favourite detail for
 * favorite as a FavoriteProduct, using the activity that ActivityProvider finds for the view.
 */
package app.ui.common2

import app.activity.ActivityProvider
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ComposeView
import core.model.FavoriteProduct
import favoriteproducts.openFavouriteDetail
import kotlin.jvm.internal.Lambda

class DismissOrFavoriteAction(val view: AbstractComposeView, val favorite: Any?, val start: Int) : Lambda<Unit>(0),
    Function0<Unit> {
    override fun invoke() {
        when (start) {
            0 -> {

                val receiver = view as FullscreenLayout
                val tmp = favorite as () -> Unit
                receiver.onDismiss = tmp


            }
            else -> {
                // Both casts allow null, so a null view or product reaches these calls as null
                // rather than failing the cast.
                openFavouriteDetail(ActivityProvider.getActivity(view
                    as ComposeView?),
                    favorite as FavoriteProduct?
                )

            }
        }
    }

}
