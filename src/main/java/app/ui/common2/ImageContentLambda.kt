/*
 * Wraps a call to AppImage as a composable function value, fixing modifier, content scale, color
 * filter and changed flags when it is built.
 */
package app.ui.common2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale

class ImageContentLambda(
    private val modifier: Modifier,
    private val contentScale: ContentScale,
    private val colorFilter: ColorFilter?,
    private val flags: Int
) : (Composer, Int) -> Unit {

    /**
     * Passes the stored flags with the lowest bit set, through updateChangedFlags, instead of the
     * changed value it receives.
     */
    override fun invoke(composer: Composer, changed: Int) {
        AppImage(
            modifier = modifier,
            contentScale = contentScale,
            colorFilter = colorFilter,
            composer,
            updateChangedFlags(flags or 1)
        )
    }
}
