/*
 * Restarts image loading by calling executeMain with the request and 1.
 */
package app.imageload

import app.image.request.ImageRequest

class ExecuteContinuation(
    val imageLoader: ImageLoaderImpl,
    val request: ImageRequest
) {
    suspend fun invokeSuspend(): Any = imageLoader.executeMain(request, 1)
}
