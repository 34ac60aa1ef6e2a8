/*
 * Serializes a Firebase token as a one-field JSON request body. writeTo emits the braces itself
 * and lets JsonWriter write the firebase_token property straight into the sink as UTF-8.
 */
package core

import json.builder.JsonWriter
import core.model.FirebaseToken
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.BufferedSink

class FirebaseTokenBody(
    private val token: FirebaseToken,
) : RequestBody() {
    override fun contentType(): MediaType = "application/json; charset=utf-8".toMediaType()

    override fun writeTo(sink: BufferedSink) {
        val write: (String) -> Unit = sink::writeUtf8
        write("{")
        JsonWriter(write).apply {
            writeStringProperty("firebase_token", token.value)
        }
        write("}")
    }
}
