/*
 * OkHttp request body that always sends the empty JSON object {} with a UTF-8 JSON content type.
 */
package app.card

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink

class EmptyJsonBody2 : RequestBody() {
    override fun contentType(): MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()
    override fun writeTo(sink: BufferedSink) {
        sink.writeUtf8("{")
        sink.writeUtf8("}")
    }
}
