/*
 * Runs AccentKimButtonNarrow again with the stored head text, style flag, colors, padding,
 * elevation and click lambda, each passed to the parameter of the same name.
 */
package app.toolbar

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ButtonElevation
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class LabeledButtonRecomposer(
    val modifier: Modifier,
    val head: String,
    val style: Boolean,
    val containerColor: Long,
    val padding: PaddingValues,
    val contentColor: Long,
    val elevation: ButtonElevation,
    val text: () -> Unit,
    val result: Int
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        // result or 1 sets the lowest bit before updateChangedFlags, so a saved 0 becomes 1 and a
        // saved 3 stays 3.
        AccentKimButtonNarrow(modifier = modifier,
            head = head,
            style = style,
            containerColor = containerColor,
            padding = padding,
            contentColor = contentColor,
            elevation = elevation,
            text = text,
            composer = composer,
            changed = updateChangedFlags(result or 1))
    }
}
