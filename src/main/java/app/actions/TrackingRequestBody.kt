/*
 * Serves as a request body that streams a tracking event as JSON, with its fields nested under a
 * "leaflet" key. The two opening braces written before JsonWriter are matched by the two closing
 * braces written after it.
 */
package app.actions

import core.model.LeafletDetail
import json.builder.JsonWriter
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.BufferedSink

class TrackingRequestBody(
    val shopId: Int?,
    val leaflet: LeafletDetail.Leaflet
) : RequestBody() {
    override fun contentType() = "application/json; charset=utf-8".toMediaType()

    override fun writeTo(sink: BufferedSink) {
        with(sink) {
            writeUtf8("{")

            writeUtf8("\"leaflet\":")
            writeUtf8("{")

            JsonWriter(this::writeUtf8).apply {
                // An explicit shopId wins, and otherwise the leaflet's own shop id is used, if
                // there is one.
                writeProperty(shopId ?: leaflet.shop?.id?.value, "shop_id")
                writeProperty(leaflet.originalLeafletId, "id")
                writeStringProperty("project", "demo_app")
                // Sends whole seconds, so 5_999 ms becomes 5.
                writeProperty(System.currentTimeMillis() / 1000, "timestamp")
                writeProperty(leaflet.category?.id?.value, "category_id")
                writeProperty(leaflet.partnerID?.value, "partner_id")
            }

            writeUtf8("}")
            writeUtf8("}")
        }
    }
}
