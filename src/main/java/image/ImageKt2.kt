/*
 * Displays an image by turning the source's model into an f, passing it with the source's image
 * loader to rememberAsyncImagePainter, and handing the resulting painter to imageLayout.
 * imageLayout draws the painter through an ImageElement on a childless Layout measured by
 * EmptyMeasurePolicy. When the request's w is a ModifierSizeResolver, it is also chained into the
 * modifier.
 */
package image

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalContext
import app.image.request.f
import h1.h_2

/**
 * Shows the image of [source]. Unless the model already is a request with its own size,
 * a request is built whose size follows the [contentScale].
 */
@Composable
fun Image(
    source: ImageSource,
    modifier: Modifier,
    transform: (ImagePainter.State) -> ImagePainter.State,
    onState: ((ImagePainter.State) -> Unit)?,
    alignment: Alignment,
    contentScale: ContentScale,
    alpha: Float,
    colorFilter: ColorFilter?,
    filterQuality: Int,
    clipToBounds: Boolean
) {
    val model = source.model
    // An f whose C.a is non-null is used unchanged. Any other model gets a new f built below.
    val request: f = if (model is f && model.C.a != null) {
        model
    } else {
        // Without scaling the original size is used, otherwise the size comes from the layout
        val sizeResolver: h_2 = if (contentScale == ContentScale.None) {
            ORIGINAL_SIZE_RESOLVER
        } else {
            // remember keeps one ModifierSizeResolver across recompositions, which keeps it stable
            // as a key of the remember blocks below.
            remember { ModifierSizeResolver() }
        }
        if (model is f) {
            // Keyed on model and sizeResolver, so a new f with q set to the resolver is built only
            // when either of them changes.
            remember(model, sizeResolver) {
                val builder = f.a(model)
                builder.q = sizeResolver
                builder.c()
                builder.a()
            }
        } else {
            val context = LocalContext.current
            // The context is a key as well, because the builder is created from it; the model is
            // stored in the builder's c.
            remember(context, model, sizeResolver) {
                val builder = f.a_2(context)
                builder.c = model
                builder.q = sizeResolver
                builder.c()
                builder.a()
            }
        }
    }

    val painter = rememberAsyncImagePainter(
        request,
        source.imageLoader,
        transform,
        onState,
        contentScale,
        filterQuality
    )

    // When the request's w is a ModifierSizeResolver, it is added to the modifier chain. Any other
    // value leaves the modifier as given.
    val requestSizeResolver = request.w
    imageLayout(
        if (requestSizeResolver is ModifierSizeResolver) modifier.then(requestSizeResolver) else modifier,
        painter,
        alignment,
        contentScale,
        alpha,
        colorFilter,
        clipToBounds
    )
}

/**
 * Lays out an empty node at the minimum constraints that draws [painter].
 */
@Composable
fun imageLayout(
    modifier: Modifier,
    painter: ImagePainter,
    alignment: Alignment,
    contentScale: ContentScale,
    alpha: Float,
    colorFilter: ColorFilter?,
    clipToBounds: Boolean
) {
    // Clipping comes before ImageElement in the chain. With no children, EmptyMeasurePolicy gives
    // the node the minimum width and height of its incoming constraints.
    Layout(
        modifier = (if (clipToBounds) modifier.clipToBounds() else modifier)
            .then(
                ImageElement(painter, alignment, contentScale, alpha, colorFilter)
            ),
        measurePolicy = EmptyMeasurePolicy
    )
}
