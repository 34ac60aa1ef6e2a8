/*
 * Composable lambda object that draws StatusIndicator with its stored color and modifier, passing
 * changedFlags with its lowest bit set through updateChangedFlags and ignoring its own Int
 * argument.
 */
package ui.shoppingcard

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

internal class WrappedComposable(
    val modifier: Modifier,
    val color: Color,
    val changedFlags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, i: Int) {
        StatusIndicator.draw(
            color = color,
            modifier = modifier,
            composer = composer,
            changed = updateChangedFlags(changedFlags or 1)
        )
    }
}
