package app.atom

import okhttp3.Request
import okhttp3.RequestBody

class PostRequest(
    private val body: RequestBody,
) : (Request.Builder) -> Request.Builder {

    override fun invoke(
        builder: Request.Builder,
    ): Request.Builder {
        // OkHttp requires a body for POST; the same builder is returned.
        builder.method("POST", body)
        return builder
    }
}
