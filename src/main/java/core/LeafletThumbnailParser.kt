/*
 * Wraps parseLeafletThumbnail in an object whose invoke operator lets callers use it like a
 * function.
 */
package core

import com.seldavel.tallerio.parseLeafletThumbnail
import core.model.LeafletThumbnail
import app.atom.Json

object LeafletThumbnailParser {
    operator fun invoke(json: Json, shopResource: ShopResource): LeafletThumbnail {
        return parseLeafletThumbnail(json, shopResource)
    }
}
