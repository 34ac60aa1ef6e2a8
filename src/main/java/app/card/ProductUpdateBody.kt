package app.card

import json.builder.JsonWriter
import okio.BufferedSink

class ProductUpdateBody(
    private val productId: Long,
    private val completed: Boolean?,
    private val promo: Boolean?,
    private val productName: String?
) : zf.a0_2() {

    override fun b(): zf.t {
        return zf.t.a_2.b("application/json; charset=utf-8")
    }

    override fun c(sink: BufferedSink) {
        sink.writeUtf8("{")
        JsonWriter(sink::writeUtf8).apply {
            // Only id is always sent. Null flags and a null name are omitted rather than written
            // as null.
            productId.writeProperty("id")
            completed?.writeProperty("is_completed")
            promo?.writeProperty("is_promo")
            productName?.let { writeStringProperty("product_name", it) }
        }
        sink.writeUtf8("}")
    }
}
