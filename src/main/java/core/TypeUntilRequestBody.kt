/*
 * Streams a JSON object with string properties type and until as an OkHttp request body, with
 * braces written directly to the sink.
 */
package core

import json.builder.JsonWriter
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.BufferedSink

class TypeUntilRequestBody(val type: String, val until: String) : RequestBody() {

    override fun contentType(): MediaType? = "application/json; charset=utf-8".toMediaType()

    override fun writeTo(sink: BufferedSink) {
        sink.writeUtf8("{")
        // Writer output goes to the same sink, between the braces.
        val writer = JsonWriter(sink::writeUtf8)
        writer.writeStringProperty("type", type)
        writer.writeStringProperty("until", until)
        sink.writeUtf8("}")
    }
}
