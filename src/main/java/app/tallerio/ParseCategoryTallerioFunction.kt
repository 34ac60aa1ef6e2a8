/*
 * Parses each element of a JSON array as a leaflet thumbnail, collecting results into an
 * ArrayList.
 */
package app.tallerio

import com.seldavel.tallerio.parseLeafletThumbnail
import core.ShopResource
import app.atom.Json
import app.atom.mapArray

private val ParseCategoryTallerioFunction = { node: Json, model: ShopResource ->
    node.mapArray { parseLeafletThumbnail(this, model) }.toCollection(ArrayList())
}
