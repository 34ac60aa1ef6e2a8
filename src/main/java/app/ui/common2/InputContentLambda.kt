/*
 * A restart lambda that calls TextComponents.textH3White again with its captured mode, modifier,
 * text and forced changed-flags whenever Compose replays the group. The incoming mode argument is
 * unused.
 */
package app.ui.common2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class InputContentLambda(
    private val mode1: Int,
    private val changed: Int,
    private val modifier: Modifier,
    private val text: String
) : Function2<Composer, Int, Unit> {

    override fun invoke(
        composer: Composer,
        mode: Int
    ) {
        // bit 0 forces the restarted call to recompose
        TextComponents.textH3White(mode1, updateChangedFlags(changed or 1), composer, modifier, text)
    }
}
