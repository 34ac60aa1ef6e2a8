/*
 * Unfollows the product held in state as deleteProduct. It passes a FavoriteProducts.Remove for
 * that id to AppGlobals.checkNotFull, logs an analytics event, then notifies the view model.
 */
package app.ui.favoriteproducts

import android.content.Context
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelLazy
import core.card.FavoriteProducts
import zalbeLor.EventLogger
import zalbeLor.OnboardingStep
import app.events.AppGlobals

class UnfollowProductAction(
    private val composeView: ComposeView,
    private val uiState: State<FavoriteProductState>,
    private val viewModel: Lazy<FavoriteProductViewModel>
) : Function0<Unit> {
    override fun invoke() {
        // deleteProduct must be set before invoke; if it is null, this line throws
        // NullPointerException.
        val id = uiState.value.deleteProduct!!.id
        AppGlobals.checkNotFull(FavoriteProducts.Remove(id))
        val context: Context = composeView.getContext()
        val analytics = AppGlobals.analytics(context)
        val productName = uiState.value.deleteProduct!!.product_name
        // The event carries the product name and an empty second argument.
        EventLogger.logAnalyticsEvent(
            analytics,
            OnboardingStep.UnFollowProduct(productName, "")
        )
        // Sent last, after both reads of deleteProduct.
        viewModel.value
            .onEvent(ScreenEvent.DeleteProductEvent())
    }
}
