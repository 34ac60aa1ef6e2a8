/*
 * Runs FullscreenEmptyPlaceholderSwipeEnabled again, passing the stored text as its modifier
 * argument and result, with its lowest bit set, as the changed flags.
 */
package app.toolbar

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class StringRecomposer(
    val text: String,
    val result: Int
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        FullscreenEmptyPlaceholderSwipeEnabled(
            composer = composer, changed = updateChangedFlags(result or 1), modifier = text)
    }
}
