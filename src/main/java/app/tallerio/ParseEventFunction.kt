package app.tallerio

import com.seldavel.tallerio.parseLeafletThumbnail
import com.seldavel.tallerio.parseShop
import core.CategoryResource
import core.ShopResource
import app.atom.Json
import app.atom.asStringOrNull
import app.atom.child
import app.atom.mapArray

/**
 * A missing event name becomes an empty string; eventTallerio is read from the "eventBrochures"
 * key, not "eventTallerio".
 */
internal val ParseEventFunction = { node: Json, cr: CategoryResource, shopResource: ShopResource ->
    Event(
        name = node.child("event").child("name").asStringOrNull() ?: "",
        topShops = node.child("topShops").mapArray { parseShop(this, cr) }.filterNotNull().toCollection(ArrayList()),
        eventTallerio = node.child("eventBrochures").mapArray { parseLeafletThumbnail(this, shopResource) }.toCollection(ArrayList()),
        similarBrochures = node.child("similarBrochures").mapArray { parseLeafletThumbnail(this, shopResource) }.toCollection(ArrayList()),
    )
}
