/*
 * Renders the watch list tab from the view model's UI state. It starts loading when the tab enters
 * composition and releases pages when it leaves. It shows a title over a lazy list of completed
 * favorite products. When the state names a product to delete, it also shows a bottom sheet whose
 * unfollow and dismiss actions are built from the same view model holder and state.
 */
package app.ui.favoriteproducts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.ui.platform.ComposeView
import androidx.compose.runtime.DisposableEffect as disposeEffect
import app.theme.typography as appTypography
import core.model.FavoriteProduct
import sk.kimbinogreen.kimbino.R

/**
 * The watch list tab.
 */
@Composable
fun WatchdogTabContent(
    viewModel: FavoriteProductViewModel,
    composeView: ComposeView
) {
        // The view model lives in the activity; the list parts read it through this holder.
        val favoritesViewModel = lazyOf(viewModel)
        // The state is collected with the lifecycle, so updates arrive only while the lifecycle is
        // at least started, and each new value recomposes everything below that reads it.
        val state = favoritesViewModel.value.uiState.collectAsStateWithLifecycle()

        // Keyed on Unit, this effect runs once each time the tab enters composition, not on every
        // recomposition, so the load is not repeated while the state changes.
        disposeEffect(Unit) {
            // Entering the tab loads the watched and the promo products.
            ViewModelDispatchLambda(favoritesViewModel).invoke()
            onDispose {
                // Runs when the tab leaves composition, pairing the page release with the load
                // triggered on entry.
                favoritesViewModel.value.disposePages()
            }
        }

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(modifier = Modifier.height(18.dp))

            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .align(Alignment.End)
                    .alpha(1f),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    modifier = Modifier.padding(end = 16.dp),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                }
            }

            Text(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = stringResource(id = R.string.watchdog_page_title),
                style = appTypography().h1.copy(
                    color = colorResource(id = R.color.labels_primary),
                    fontSize = 36.sp,
                    fontWeight = FontWeight.SemiBold
                )
            )

            // The filter is recomputed on each recomposition; for example, five products with
            // three marked completed give three list rows.
            val products: List<FavoriteProduct> = state.value.products.filter { it.is_completed }
            // FavoriteListContent is passed as the LazyColumn content, so it must produce the
            // LazyListScope builder that emits the rows.
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                content = FavoriteListContent(
                    list = products,
                    uiState = state,
                    composeView = composeView,
                    viewModel = favoritesViewModel
                )
            )
        }
        // The sheet is emitted after the Column in the same parent, so it is composed over the
        // list only while a product is pending deletion.
        if (state.value.deleteProduct != null) {
            state.value.deleteProduct?.let {
                RemoveItemBottomSheet(
                    itemName = it.product_name,
                    action = UnfollowProductAction(composeView, state, favoritesViewModel),
                    dismissAction = DismissViewModelAction(favoritesViewModel)
                )
            }
        }
    }
