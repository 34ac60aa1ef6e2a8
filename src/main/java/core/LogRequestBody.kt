/*
 * Streams a JSON object with string properties message and level as an OkHttp request body,
 * writing the braces itself around the properties emitted by JsonWriter.
 */
package core

import json.builder.JsonWriter
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.BufferedSink

/**
 * [RequestBody] for creating a log.
 */
class LogRequestBody(val message: String, val level: String) : RequestBody() {

    override fun contentType(): MediaType? = "application/json; charset=utf-8".toMediaType()

    override fun writeTo(sink: BufferedSink) {
        sink.writeUtf8("{")
        // The writer sends its text to this same sink, so the properties land between the two
        // braces.
        val writer = JsonWriter(sink::writeUtf8)
        writer.writeStringProperty("message", message)
        writer.writeStringProperty("level", level)
        sink.writeUtf8("}")
    }
}
