/*
 * OkHttp request body that streams a one-field JSON object holding the trimmed email, writing the
 * braces itself and the property through JsonWriter.
 */
package core.check_email2

import json.builder.JsonWriter
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.BufferedSink

class CheckEmailRequestBody(
    val email: String
) : RequestBody() {

    override fun contentType(): MediaType = "application/json; charset=utf-8".toMediaType()

    override fun writeTo(sink: BufferedSink) {
        val utf8: (String) -> Unit = sink::writeUtf8

        utf8("{")
        
        // Trimming here means surrounding whitespace is never sent.
        JsonWriter(utf8).writeStringProperty("email", email.trim())
        
        utf8("}")
    }
}
