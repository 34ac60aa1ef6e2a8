/*
 * Builds a CategoryThumbnail from a search result's id, name and image fields, all read with
 * required extractors. The image string goes through URI.create, which throws on malformed input.
 */
package core

import core.model.CategoryID
import core.model.CategoryThumbnail
import app.atom.Json
import app.atom.JsonExtractors
import java.net.URI

fun parseSearchCategory(json: Json): CategoryThumbnail {
    return CategoryThumbnail(
        id = CategoryID(JsonExtractors.asInt(JsonExtractors.child(json, "id"))),
        name = JsonExtractors.asString(JsonExtractors.child(json, "name")),
        image = URI.create(JsonExtractors.asString(JsonExtractors.child(json, "image")))
    )
}
