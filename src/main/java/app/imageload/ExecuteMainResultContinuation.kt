/*
 * Builds an interceptor chain over the loader's interceptors, starting at index 0, and runs the
 * request through it.
 */
package app.imageload

import android.graphics.Bitmap
import app.image.intercept.RealInterceptorChain
import app.image.request.ImageRequest
import app.image.size.ImageOptions

class ExecuteMainResultContinuation(
    val request: ImageRequest,
    val imageLoader: ImageLoaderImpl,
    val options: ImageOptions,
    val chain: Chain,
    val bitmap: Bitmap?

) {

    /**
     * isPlaceholderCached is true only when a bitmap was passed in; the same request serves as
     * both the initial and the current request.
     */
    suspend fun invokeSuspend(): Any =
        RealInterceptorChain(
            initialRequest = request,
            interceptors = imageLoader.interceptors,
            index = 0,
            request = request,
            options = options,
            imageChain = chain,
            isPlaceholderCached = bitmap != null
        ).proceed(request)
}
