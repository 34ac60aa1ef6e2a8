/*
 * Supplies an OkHttp request body that carries one email address, declared as UTF-8 JSON.
 */
package core

import okhttp3.MediaType
import okhttp3.RequestBody
import json.builder.JsonWriter
import okio.BufferedSink
import okhttp3.MediaType.Companion.toMediaType

// Request body of the form {"email":"..."}
class JsonEmailBody(private val email: String) : RequestBody() {
    override fun contentType(): MediaType = "application/json; charset=utf-8".toMediaType()
    override fun writeTo(sink: BufferedSink) {
        // Each fragment goes straight to the sink as UTF-8, so the braces and the JsonWriter
        // output appear in call order.
        val emit: (String) -> Unit = sink::writeUtf8
        emit("{")
        JsonWriter(emit).writeStringProperty("email", email)
        emit("}")
    }
}
