package app.toolbar

import app.atom.Content
import app.atom.Failure
import app.atom.IdleResult as Start
import app.events.AppGlobals
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import app.atom.TypedBase
import zalbeLor.FE
import zalbeLor.log
import timber.log.Timber

/**
 * Forwards ImageRequest.Listener events to optional callbacks; a null callback is skipped.
 */
class ImageRequestListener(
    val onStartCallback: ((Start) -> Unit)?,
    val onCancelCallback: ((Content<Unit>) -> Unit)?,
    val imageUrl: String,
    val onErrorCallback: ((Failure<Throwable>) -> Unit)?,
    val onSuccessCallback: ((Content<Unit>) -> Unit)?,
) : ImageRequest.Listener {
    override fun onCancel(request: ImageRequest) {
        Timber.d("is loading: Error")
        onCancelCallback?.invoke(Content(Unit))
    }
    override fun onError(request: ImageRequest, result: ErrorResult) {
        // Analytics logging is skipped when AppGlobals returns no analytics instance.
        AppGlobals.analyticsContext()?.log(FE.ImageLoadingFailed(imageUrl))
        Timber.d("is loading: Error")
        // Passes the load error's throwable on, with null as the second Failure argument.
        onErrorCallback?.invoke(Failure(result.throwable, null))
    }
    override fun onStart(request: ImageRequest) {
        Timber.d("is loading: start");
        onStartCallback?.invoke(Start)
    }
    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        onSuccessCallback?.invoke(Content(Unit))
    }
}

/**
 * Reports an image request for [imageUrl] to this callback as result states: Start while it loads,
 * Content when it succeeds or is cancelled, Failure on error. A null callback gives no listener.
 */
fun ((TypedBase<*, *>?) -> Unit)?.asListener(imageUrl: String): ImageRequest.Listener? =
    this?.let { ImageRequestListener(it, it, imageUrl, it, it) }
