/*
 * Streams a JSON request body that lists seen leaflet ids under a "stories" key, with a UTF-8 JSON
 * content type. writeTo wraps the sink's writeUtf8 in a function and writes the opening brace
 * itself. JsonWriter then emits the stories array through that same function, and the closing
 * brace comes last, so all output goes straight to the sink in that order.
 */
package app.actions

import core.model.LeafletID
import json.builder.JsonWriter
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.BufferedSink

class SeenStoriesRequestBody(leafletIds: List<LeafletID>) : RequestBody() {

    @JvmField val leafletIds: List<LeafletID> = leafletIds;

    public  override fun contentType(): MediaType? {
        val mediaType = "application/json; charset=utf-8".toMediaType()
        return mediaType
    }

    override fun writeTo(sink: BufferedSink) {
        val writeUtf8Function: (String) -> Unit = WriteUtf8Function(
            1,
            sink,
            BufferedSink::class.java,
            "writeUtf8",
            "writeUtf8(Ljava/lang/String;)Lokio/BufferedSink;",
            8
        )
        writeUtf8Function.invoke("{");
        val serializer = JsonWriter(writeUtf8Function);

        serializer.writeArrayProperty(
            "stories",
            leafletIds.map {
                it.value
            }
        )

        writeUtf8Function.invoke("}");
    }

    /**
     * Adapter that sends each string to the receiver. The cast in invoke fails if the receiver is
     * not a BufferedSink.
     */
    class WriteUtf8Function(arity: Int, private val receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
        (String) -> Unit {
        public override fun invoke(text: String) {
            (receiver as BufferedSink).writeUtf8(text)
        }
    }
}
