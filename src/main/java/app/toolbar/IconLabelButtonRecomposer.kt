/*
 * Runs GreenKimButtonSmall again with stored arguments, each passed to the parameter of the same
 * name. Here labelRes holds a String, content holds a Boolean, and both colors are kept as Long
 * values.
 */
package app.toolbar

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ButtonElevation
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class IconLabelButtonRecomposer(
    val modifier: Modifier,
    val iconRes: Int,
    val labelRes: String,
    val content: Boolean,
    val containerColor: Long,
    val padding: PaddingValues,
    val contentColor: Long,
    val elevation: ButtonElevation,
    val text: () -> Unit,
    val result: Int
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        // Only result drives the flags, after or 1 sets its lowest bit, so a saved 4 is passed on
        // as 5.
        GreenKimButtonSmall(
            modifier = modifier,
            iconRes = iconRes,
            labelRes = labelRes,
            content = content,
            containerColor = containerColor,
            padding = padding,
            contentColor = contentColor,
            elevation = elevation,
            text = text,
            composer = composer,
            changed = updateChangedFlags(result or 1)
        )
    }
}
