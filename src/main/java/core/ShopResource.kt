/*
 * Holds shops keyed by ShopID. The empty default map makes every lookup return null.
 */
package core

import core.model.Shop
import core.model.ShopID

data class ShopResource(
    val map: Map<ShopID, Shop> = emptyMap()
)
