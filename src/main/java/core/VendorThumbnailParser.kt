/*
 * Builds a ShopThumbnail from a vendor JSON object. The id, name and logo are required, and the
 * logo is parsed with URI.create. The category is resolved by looking up the optional category_id
 * in the supplied category map.
 */
package core

import core.model.CategoryID
import core.model.ShopID
import core.model.ShopThumbnail
import app.atom.Json
import app.atom.JsonExtractors
import java.net.URI

fun parseVendorThumbnail(json: Json, categoryResource: CategoryResource): ShopThumbnail {
    // A missing category_id leaves categoryID null, so the lookup below finds no category and the
    // thumbnail's category is null.
    val categoryID = JsonExtractors.asIntOrNull(JsonExtractors.child(json, "category_id"))?.let { CategoryID(it) }

    return ShopThumbnail(
        shopId = ShopID(JsonExtractors.asInt(JsonExtractors.child(json, "id"))),
        name = JsonExtractors.asString(JsonExtractors.child(json, "name")),
        logo = URI.create(JsonExtractors.asString(JsonExtractors.child(json, "logo"))),
        category = categoryResource.map[categoryID],
    )
}
