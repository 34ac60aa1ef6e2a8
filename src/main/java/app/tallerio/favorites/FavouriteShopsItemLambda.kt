package app.tallerio.favorites

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.compose.disposeEffect
import core.shops.ShopsFilter

/**
 * Lazy list item of the favourite shops section; hands the user
 * token state and a shop reload callback to [disposeEffect].
 */
@Composable
fun LazyItemScope.FavouriteShopsItemLambda(
    hasUserToken: Boolean?,
    filter: ShopsFilter
) {
        // `remember(filter)` keeps the lambda
        // identity stable while the filter hasn't
        // changed.
        val onLoadShops = remember(filter) { LoadShopsAction(filter) }
        // Gets the remembered instance, so disposeEffect sees the same action across
        // recompositions until filter changes.
        disposeEffect(hasUserToken, onLoadShops)
    }
