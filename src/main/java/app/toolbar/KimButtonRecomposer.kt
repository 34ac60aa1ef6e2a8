/*
 * Runs ToolbarPainterIcon again with the stored type, labelRes, level, badge and icon lambda;
 * result, with its lowest bit set, supplies the changed flags.
 */
package app.toolbar

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class KimButtonRecomposer(
    val type: Int,
    val labelRes: Int,
    val level: Int,
    val badge: Boolean,
    val icon: () -> Unit,
    val result: Int
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        ToolbarPainterIcon(
            type = type, labelRes = labelRes, level = level, badge = badge, icon = icon,
            composer = composer,
            changed = updateChangedFlags(result or 1)
        )
    }
}
