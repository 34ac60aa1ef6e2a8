/*
 * Builds the click handler for adding a favorite product from the typed name. It logs an analytics
 * event, calls onAdd, and passes a FavoriteProducts.Add for that name to AppGlobals.checkNotFull.
 */
package app.ui.favoriteproducts

import android.content.Context
import androidx.compose.runtime.MutableState
import core.card.FavoriteProducts
import app.events.AppGlobals
import zalbeLor.EventLogger
import zalbeLor.OnboardingStep

fun AddFavoriteAction2(
    context: Context,
    onAdd: () -> Unit,
    productNameState: MutableState<String>
): () -> Unit {
    return {
        // A blank input such as "   " does nothing at all.
        if (!productNameState.value.isBlank()) {
            val analytics = AppGlobals.analytics(context)
            EventLogger.logAnalyticsEvent(
                analytics,
                OnboardingStep.FollowProduct(productNameState.value, "")
            )
            onAdd()
            AppGlobals.checkNotFull(FavoriteProducts.Add(productNameState.value))
            // The field is cleared last, after every step above has read the name.
            productNameState.value = ""
        }
    }
}
