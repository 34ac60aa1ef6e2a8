/*
 * Turns one JSON area of a leaflet page into a Link, or returns null when the object has no
 * "link_kim" value.
 */
package core

import core.model.LeafletID
import core.model.Link
import analytics.AnalyticsInfo as LinkAnalyticsInfo
import core.model.PartnerData
import app.atom.Json
import app.atom.asFloatOrNull
import app.atom.asLongOrNull
import app.atom.asStringOrNull
import app.atom.child

object LinkParser {

    fun parseLink(obj: Json, leafletID: LeafletID, shopID: PartnerData?, pageNumber: Int, analyticsInfo: LinkAnalyticsInfo): Link? {
        val linkString = obj.child("link_kim").asStringOrNull()
        val title = obj.child("title").asStringOrNull() ?: ""
        // Only the link string is required. A missing size, position or area id becomes 0, and a
        // missing price becomes empty, so an area without "x" and "y" sits at 0,0.
        return if (linkString != null) {
            val height = obj.child("h").asFloatOrNull() ?: 0f
            val width = obj.child("w").asFloatOrNull() ?: 0f
            val areaID = AreaID(obj.child("area_id").asLongOrNull() ?: 0L)
            val x = obj.child("x").asFloatOrNull() ?: 0f
            val y = obj.child("y").asFloatOrNull() ?: 0f
            val price = obj.child("price").asStringOrNull().orEmpty()
            // The area's own title and link replace those fields in a copy of the analytics info
            // given by the caller.
            val updatedAnalyticsInfo = analyticsInfo.copy(title = title, link = linkString.toString())
            Link(leafletID, areaID, height, width, x, y, linkString, title, price, shopID, pageNumber, updatedAnalyticsInfo)
        } else {
            null
        }
    }
}
