package app.toolbar

import coil.request.ImageRequest

/**
 * Builder configurator that leaves the ImageRequest.Builder unchanged.
 */
class NoOpResultLambda : (ImageRequest.Builder) -> Unit {
    override fun invoke(parameter: ImageRequest.Builder) {}
}
