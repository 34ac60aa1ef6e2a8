package app.toolbar

import app.image.request.ImageLoadRequest

/**
 * Builder configurator that leaves the ImageLoadRequest.Builder unchanged.
 */
class NoOpResultLambda : (ImageLoadRequest.Builder) -> Unit {
    override fun invoke(parameter: ImageLoadRequest.Builder) {}
}
