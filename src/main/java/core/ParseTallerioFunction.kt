/*
 * Builds a mapper that parses a JSON array of leaflet thumbnails for one shop resource.
 * ScopedMapper passes that resource into each element's parse, and entries that parse to null are
 * dropped from the list.
 */
package core

import app.atom.JsonExtractors
import app.atom.JsonNode
import core.model.LeafletThumbnail
import mapping.ScopedMapper

internal object ParseTallerioFunction {
    fun parseTallerioFunction(): (JsonNode, ShopResource) -> List<LeafletThumbnail> =
        { json, shopCode ->
            JsonExtractors.mapArray(
                node = json,
                f = ScopedMapper(
                    scope = shopCode,
                    mapper = ParseLeafletThumbnailFunction.parseLeafletThumbnailFunction()
                )
            ).filterNotNull()
        }
}
