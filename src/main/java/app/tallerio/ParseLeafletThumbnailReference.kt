/*
 * Holds parseLeafletThumbnail as a value taking a JSON node and shop resource.
 */
package app.tallerio

import com.seldavel.tallerio.parseLeafletThumbnail
import core.ShopResource
import app.atom.Json

private val ParseLeafletThumbnailReference = { node: Json, shopResource: ShopResource ->
    parseLeafletThumbnail(node, shopResource)
}
