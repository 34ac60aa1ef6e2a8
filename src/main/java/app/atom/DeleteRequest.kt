/*
 * Request-builder step that sets the method to DELETE with the given body and returns the same
 * builder, so it can be chained.
 */
package app.atom

import okhttp3.Request
import okhttp3.RequestBody

class DeleteRequest(private val body: RequestBody) :
    (Request.Builder) -> Request.Builder {

    override fun invoke(
        builder: Request.Builder,
    ): Request.Builder {
        builder.method("DELETE", body)
        return builder
    }
}
