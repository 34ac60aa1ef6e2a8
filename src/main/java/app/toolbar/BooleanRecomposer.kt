/*
 * Runs FullscreenLoadingIndicator again with the stored loading flag; the changed value comes from
 * result with its lowest bit set, so a saved 2 becomes 3.
 */
package app.toolbar

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class BooleanRecomposer(
    val state: Boolean,
    val result: Int
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        FullscreenLoadingIndicator(
            isLoading = state, composer = composer, changed = updateChangedFlags(result or 1))
    }
}
