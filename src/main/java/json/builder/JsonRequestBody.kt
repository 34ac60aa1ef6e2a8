/*
 * An OkHttp request body labelled as UTF-8 JSON. Its payload is always the empty object {},
 * written straight to the sink.
 */
package json.builder

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink

class JsonRequestBody() : RequestBody() {

    override fun contentType(): MediaType? {
        return "application/json; charset=utf-8".toMediaTypeOrNull()
    }

    override fun writeTo (sink: BufferedSink) {
        sink.writeUtf8("{")
        sink.writeUtf8("}")
    }
}
