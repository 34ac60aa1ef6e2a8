/*
 * Builds the content of one lazy-list item: a gradient background stretched behind a column of up
 * to two promo product rows, skipping promos whose name appears in the excluded list. Clicking a
 * row opens that product's detail.
 */
package app.ui.favoriteproducts

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import core.model.FavoriteProduct
import sk.kimbinogreen.kimbino.R

/**
 * Returns a lambda instead of composing directly, so state.value is read during composition and
 * later changes recompose the item.
 */
fun FavoriteProductsItems(
    state: State<FavoriteProductState>,
    promotedProductsExcluded: ArrayList<FavoriteProduct>,
    oLayoutAnalytics: ComposeView
): @Composable LazyItemScope.() -> Unit = {
    Box(modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight(), contentAlignment = Alignment.TopStart) {
        // matchParentSize sizes the image to the Box only after the column is measured, so the
        // background never adds height; FillBounds stretches it to fit.
        Image(
            painter = painterResource(R.drawable.watchdog_bg_gradient),
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.FillBounds
        )
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // at most two promo products whose name is not already listed
            state.value.promoProducts.filter {
                // Names are compared, not ids: with promos A, B, C and D and only B excluded, the
                // filter leaves A, C and D, and take(2) shows A and C.
                !promotedProductsExcluded.any { promoProduct ->
                    promoProduct.product_name == it.product_name
                }
            }.take(2).forEach {
                // animateItem is available here only because the lambda has a LazyItemScope
                // receiver.
                ProductItemRow(
                    modifier = Modifier.animateItem(),
                    product = it,
                    isNew = true,
                    onClick = ProductActionRunner(oLayoutAnalytics, it)
                )
            }

        }

    }

}
