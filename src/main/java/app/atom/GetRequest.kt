/*
 * Request-builder step that sets the method to GET with no body and returns the same builder.
 */
package app.atom

import okhttp3.Request

object GetRequest : (Request.Builder) -> Request.Builder {
    override fun invoke(
        builder: Request.Builder,
    ): Request.Builder {
        builder.method("GET", null)
        return builder
    }
}
