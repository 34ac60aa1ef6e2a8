/*
 * Forwards a JSON node and shop resource to parseLeafletThumbnail, adding nothing else.
 */
package app.tallerio

import com.seldavel.tallerio.parseLeafletThumbnail
import core.ShopResource
import app.atom.Json

private val ParseLeafletThumbnailFunctionTwo = { node: Json, shopResource: ShopResource ->
    parseLeafletThumbnail(node, shopResource)
}
