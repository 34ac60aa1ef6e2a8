package app.card

import okio.BufferedSink

class EmptyJsonBody : zf.a0_2() {

    override fun b(): zf.t {
        return zf.t.a_2.b("application/json; charset=utf-8")
    }

    /**
     * The body is always the two-character empty object "{}".
     */
    override fun c(sink: BufferedSink) {
        sink.writeUtf8("{")
        sink.writeUtf8("}")
    }
}
