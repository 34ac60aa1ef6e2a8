/*
 * Runs AccentKimButtonLoading again with the stored modifier, padding, container color, elevation
 * and head lambda.
 */
package app.toolbar

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ButtonElevation
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class TextButtonRecomposer(
    val modifier: Modifier,
    val padding: PaddingValues,
    val containerColor: Long,
    val elevation: ButtonElevation,
    val head: () -> Unit,
    val result: Int
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        // Only result feeds the flags, after or 1 sets its lowest bit; the changed value handed to
        // invoke is not read.
        AccentKimButtonLoading(
            modifier = modifier,
            padding = padding,
            containerColor = containerColor,
            elevation = elevation,
            head = head,
            composer = composer,
            changed = updateChangedFlags(result or 1)
        )
    }
}
