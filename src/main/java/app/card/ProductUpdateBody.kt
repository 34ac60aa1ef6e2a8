/*
 * Streams a JSON object that updates one product: the id is always written, and each nullable
 * field is written only when set.
 */
package app.card

import json.builder.JsonWriter
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.BufferedSink

class ProductUpdateBody(
    private val productId: Long,
    private val completed: Boolean?,
    private val promo: Boolean?,
    private val productName: String?
) : RequestBody() {

    override fun contentType(): MediaType {
        return "application/json; charset=utf-8".toMediaType()
    }

    override fun writeTo(sink: BufferedSink) {
        sink.writeUtf8("{")
        JsonWriter(sink::writeUtf8).apply {
            productId.writeProperty("id")
            // A null value leaves its key out; for example, completed = true with promo and
            // productName null sends only id and is_completed.
            completed?.writeProperty("is_completed")
            promo?.writeProperty("is_promo")
            productName?.let { writeStringProperty("product_name", it) }
        }
        sink.writeUtf8("}")
    }
}
