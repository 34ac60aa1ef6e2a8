/*
 * Lambda form of parseLeafletThumbnail; the node and shop resource pass through unchanged.
 */
package app.tallerio

import com.seldavel.tallerio.parseLeafletThumbnail
import core.ShopResource
import app.atom.Json

private val ParseLeafletThumbnailFunctionThree = { node: Json, shopResource: ShopResource ->
    parseLeafletThumbnail(node, shopResource)
}
