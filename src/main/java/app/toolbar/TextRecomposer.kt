/*
 * Runs FullscreenEmptyPlaceholder again with scope as its modifier and value as headerTextRes.
 * width supplies the first flags value with its lowest bit set, and height goes in unchanged as
 * changed1.
 */
package app.toolbar

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class TextRecomposer(
    val width: Int,
    val height: Int,
    val scope: Modifier,
    val value: String
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        FullscreenEmptyPlaceholder(
            changed = updateChangedFlags(width or 1),
            changed1 = height,
            composer = composer,
            modifier = scope,
            headerTextRes = value)
    }
}
