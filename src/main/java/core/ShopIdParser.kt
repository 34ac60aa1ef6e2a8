/*
 * Wraps "shop_id" in a ShopID, or returns null when asIntOrNull yields null.
 */
package core

import core.model.ShopID
import app.atom.Json
import app.atom.asIntOrNull
import app.atom.child

object ShopIdParser :
    Function1<Json, ShopID?> {

    override fun invoke(obj: Json): ShopID? {
        val shopId = obj.child("shop_id").asIntOrNull()
        return if (shopId != null) ShopID(shopId.toInt())
        else null
    }
}
