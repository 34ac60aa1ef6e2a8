/*
 * Internal wrapper that pairs each ShopsFilter with a list of ShopHelper and a nullable Long.
 */
package core

import androidx.annotation.Keep
import core.shops.ShopsFilter

@Keep
internal data class ShopsHelper(
    val shops: List<Pair<ShopsFilter, Pair<List<ShopHelper>, Long?>>>
)
