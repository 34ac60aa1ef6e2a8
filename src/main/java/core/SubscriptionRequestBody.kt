/*
 * OkHttp request body that writes a JSON object with subsId and token string fields straight into
 * the sink, labelled as UTF-8 JSON.
 */
package core

import json.builder.JsonWriter
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.BufferedSink

class SubscriptionRequestBody(
    private val subsId: String,
    private val token: String
) : RequestBody() {

    override fun contentType() = "application/json; charset=utf-8".toMediaType()

    override fun writeTo(sink: BufferedSink) {
        // The braces are written here, and JsonWriter writes only the two properties between them.
        sink.writeUtf8("{")
        JsonWriter(sink::writeUtf8).apply {
            writeStringProperty("subsId", subsId)
            writeStringProperty("token", token)
        }
        sink.writeUtf8("}")
    }
}
