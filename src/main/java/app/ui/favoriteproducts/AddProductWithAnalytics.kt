/*
 * Click action that adds the form's current product name to FavoriteProducts through checkNotFull,
 * logs an OnboardingStep.FollowProduct analytics event for that name, then calls onDismiss last.
 */
package app.ui.favoriteproducts

import android.content.Context
import androidx.compose.runtime.State
import app.events.checkNotFull
import app.events.AppGlobals.analytics as getAnalytics3
import app.ui.screens.favoriteProducts.FinishWithResultAction
import core.card.FavoriteProducts
import zalbeLor.OnboardingStep
import zalbeLor.logAnalyticsEvent

class AddProductWithAnalytics(
    private val context: Context,
    private val onDismiss: FinishWithResultAction,
    private val state: State<AddNewProductState>
) : () -> Unit {

    override fun invoke() {
        FavoriteProducts.Add(state.value.productName).checkNotFull()
        // The analytics instance is looked up from the context on every click rather than held by
        // the action.
        logAnalyticsEvent(getAnalytics3(context),
            OnboardingStep.FollowProduct(state.value.productName, ""))
        onDismiss()
    }
}
