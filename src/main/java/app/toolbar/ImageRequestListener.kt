package app.toolbar

import app.atom.Content
import app.atom.Failure
import app.atom.Start
import app.events.AppGlobals
import app.image.request.ImageLoadError
import app.image.request.ImageLoadRequest
import zalbeLor.FE
import zalbeLor.log
import timber.log.Timber

/**
 * Forwards ImageLoadRequest.Listener events to optional callbacks; a null callback is skipped.
 */
class ImageRequestListener(
    val onStartCallback: ((Start) -> Unit)?,
    val onCancelCallback: ((Content<Unit>) -> Unit)?,
    val imageUrl: String,
    val onErrorCallback: ((Failure<Throwable>) -> Unit)?,
    val onSuccessCallback: ((Content<Unit>) -> Unit)?,
) : ImageLoadRequest.Listener {
    override fun onCancel() {
        Timber.d("is loading: Error")
        onCancelCallback?.invoke(Content(Unit))
    }
    override fun onError(result: ImageLoadError) {
        // Analytics logging is skipped when AppGlobals returns no analytics instance.
        AppGlobals.getAnalytics()?.log(FE.ImageLoadingFailed(imageUrl))
        Timber.d("is loading: Error")
        // Passes the load error's throwable on, with null as the second Failure argument.
        onErrorCallback?.invoke(Failure(result.throwable, null))
    }
    override fun onStart() {
        Timber.d("is loading: start");
        onStartCallback?.invoke(Start)
    }
    override fun onSuccess() {
        onSuccessCallback?.invoke(Content(Unit))
    }
}
