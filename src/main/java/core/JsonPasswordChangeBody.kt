/*
 * Streams a two-field JSON object as an OkHttp request body: the braces go straight to the sink,
 * and a JsonWriter fed with sink::writeUtf8 writes the two properties between them.
 */
package core

import json.builder.JsonWriter
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.BufferedSink

// Request body of the form {"old_pwd":"...","new_pwd":"..."}
class JsonPasswordChangeBody(private val oldPassword: String, private val newPassword: String) : RequestBody() {
    override fun contentType(): MediaType = "application/json; charset=utf-8".toMediaType()
    override fun writeTo(sink: BufferedSink) {
        sink.writeUtf8("{")
        // The writer emits only properties, so the surrounding braces depend on this order of
        // writes.
        val writer = JsonWriter(sink::writeUtf8)
        writer.writeStringProperty("old_pwd", oldPassword)
        writer.writeStringProperty("new_pwd", newPassword)
        sink.writeUtf8("}")
    }
}
