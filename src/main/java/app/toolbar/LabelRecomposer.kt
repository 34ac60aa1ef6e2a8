/*
 * Runs HtmlText again with text as its block and selection as its modifier. The changed flags come
 * from id with its lowest bit set, not from the invoke argument.
 */
package app.toolbar

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class LabelRecomposer(
    val id: Int,
    val selection: Modifier,
    val text: String
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        HtmlText(
            changed = updateChangedFlags(id or 1), composer = composer, block = text, modifier = selection)
    }
}
