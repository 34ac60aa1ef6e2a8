/*
 * Supplies a mapper that turns one category JSON object into a Category from its id, name, count
 * and grey image fields.
 */
package core

import app.atom.JsonExtractors
import app.atom.JsonNode
import core.model.Category
import core.model.CategoryID
import java.net.URI

object ParseCategoryFunction {
    /**
     * A missing count becomes 0. The image string is passed to URI.create, which throws on
     * malformed input.
     */
    fun parseCategoryFunction(): (JsonNode) -> Category = { json ->
        Category(
            id = CategoryID(JsonExtractors.asInt(JsonExtractors.child(json, "id"))),
            name = JsonExtractors.asString(JsonExtractors.child(json, "name")),
            count = JsonExtractors.asIntOrNull(JsonExtractors.child(json, "count")) ?: 0,
            image = URI.create(JsonExtractors.asString(JsonExtractors.child(json, "image_gray")))
        )
    }
}
