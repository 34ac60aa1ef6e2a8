/*
 * Holds every argument of one KimImage call so the call can be repeated: invoking it with a
 * composer runs KimImage again with the stored values and its own flag value, not the incoming
 * one.
 */
package app.toolbar

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import app.atom.TypedBase

class AsyncImageRecomposer(
    val modifier: Modifier,
    val output: String,
    val url: Int?,
    val alignment: Alignment,
    val contentScale: ContentScale,
    val alpha: Float,
    val colorFilter: ColorFilter?,
    val retryClickCount: TypedBase<Throwable, Unit>,
    val onState: (TypedBase<Throwable, Unit>) -> Unit,
    val messageRes: Int
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        // messageRes or 1 sets the lowest bit before updateChangedFlags sees it, so a saved 6 is
        // passed on as 7; the changed argument of invoke is never read.
        KimImage(modifier = modifier,
            output = output,
            url = url,
            alignment = alignment,
            contentScale = contentScale,
            alpha = alpha,
            colorFilter = colorFilter,
            retryClickCount = retryClickCount,
            onState = onState,
            composer = composer,
            changed = updateChangedFlags(messageRes or 1))
    }
}
