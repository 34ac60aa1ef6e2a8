/*
 * Runs KimIconButton again with stored values: clip goes in as iconRes, level as labelRes and the
 * yield lambda as content. options, with its lowest bit set, supplies the changed flags.
 */
package app.toolbar

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class ComposableCallRecomposer(
    val modifier: Modifier,
    val clip: Int,
    val level: Int,
    val `yield`: () -> Unit,
    val options: Int
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        KimIconButton(modifier = modifier,
            iconRes = clip,
            labelRes = level,
            content = `yield`,
            composer = composer,
            changed = updateChangedFlags(options or 1))
    }
}
