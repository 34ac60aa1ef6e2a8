package ui.shoppingcard

import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Grid item contents of the cards tab.
 */
internal object TabCardsLambdas {
    /**
     * Each key matches the key its lambda reports when tracing.
     */
    val favoritesHeaderLambda = composableLambdaInstance(24155512, false, FavoritesHeaderLambda)
    val dividerItemLambda = composableLambdaInstance(-228832593, false, DividerItemLambda)
    val othersHeaderLambda = composableLambdaInstance(-814975184, false, OthersHeaderLambda)
}
