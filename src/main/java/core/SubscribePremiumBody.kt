package core

import json.builder.JsonWriter
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.BufferedSink

/**
 * Body of the premium PUT request: {"subs_id": "...", "token": "..."}, the bought product and
 * its purchase token.
 */
@Suppress("ConstructorParameterNaming")
class SubscribePremiumBody(
    private val subs_id: String,
    private val token: String
) : RequestBody() {

    override fun contentType(): MediaType = "application/json; charset=utf-8".toMediaType()

    override fun writeTo(sink: BufferedSink) {
        sink.writeUtf8("{")
        val writer = JsonWriter(sink::writeUtf8)
        writer.writeStringProperty("subs_id", subs_id)
        writer.writeStringProperty("token", token)
        sink.writeUtf8("}")
    }
}
