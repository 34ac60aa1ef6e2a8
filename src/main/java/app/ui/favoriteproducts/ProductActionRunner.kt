/*
 * Click action holding one deferred lambda that either opens a product's detail through the
 * activity found from a ComposeView, or opens favourites filtered by a TallerioFilter. The
 * activity lookup runs at click time, not at construction.
 */
package app.ui.favoriteproducts

import android.content.Context
import androidx.compose.ui.platform.ComposeView
import app.activity.ActivityProvider
import com.seldavel.tallerio.TallerioFilter
import core.model.FavoriteProduct
import favourites.tallerio.openFavourites

class ProductActionRunner private constructor(private val action: () -> Unit) : () -> Unit {

    constructor(view: ComposeView, favProduct: FavoriteProduct) : this({
        openFavouriteDetail(ActivityProvider.getActivity(view), favProduct)
    })

    constructor(context: Context, tallerioFilter: TallerioFilter) : this({
        context.openFavourites(tallerioFilter)
    })

    override fun invoke() = action()
}
