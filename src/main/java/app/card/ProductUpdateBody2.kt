/*
 * OkHttp request body that sends a product's name and its completed and promo flags as a JSON
 * object.
 */
package app.card

import json.builder.JsonWriter
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink

class ProductUpdateBody2(val productName: String, val isCompleted: Boolean, val isPromo: Boolean) : RequestBody() {
    override fun contentType(): MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()
    override fun writeTo(sink: BufferedSink) {
        sink.writeUtf8("{")
        // JsonWriter passes each chunk straight to the sink between the two braces; writeProperty
        // takes the value before the key.
        JsonWriter { sink.writeUtf8(it) }.let { it.writeStringProperty("product_name", productName); it.writeProperty(isCompleted, "is_completed"); it.writeProperty(isPromo, "is_promo") }
        sink.writeUtf8("}")
    }
}
