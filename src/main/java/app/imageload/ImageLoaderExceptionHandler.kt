/*
 * Coroutine context element registered under the CoroutineExceptionHandler key, so uncaught
 * exceptions from coroutines that carry it are routed to handleException, which holds the image
 * loader it was built with.
 */
package app.imageload

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ImageLoaderExceptionHandler(val imageLoader: ImageLoaderImpl) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        imageLoader.javaClass
    }
}
