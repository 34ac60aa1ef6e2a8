/*
 * Holds every argument of one KimButton call so the call can be repeated with the same values.
 * Most fields go to the parameter of the same role. elevation is passed as contentPadding, content
 * as horizontalArrangement, output as the button content and state as enabled.
 */
package app.toolbar

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ButtonColors
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

class ButtonRecomposer(
    val onClick: () -> Unit,
    val modifier: Modifier,
    val state: Boolean,
    val interactionSource: MutableInteractionSource,
    val shape: Shape,
    val border: BorderStroke,
    val colors: ButtonColors,
    val elevation: PaddingValues,
    val content: Arrangement.Horizontal,
    val output: ComposableLambda,
    val addr: Int,
    val options: Int
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        // Only addr gets its lowest bit set before updateChangedFlags, so a saved 4 becomes 5;
        // options goes in unchanged as changed1, and the changed argument of invoke is not read.
        KimButton(onClick = onClick,
            modifier = modifier,
            enabled = state,
            interactionSource = interactionSource,
            shape = shape,
            border = border,
            colors = colors,
            contentPadding = elevation,
            horizontalArrangement = content,
            content = output,
            composer = composer,
            changed = updateChangedFlags(addr or 1),
            changed1 = options)
    }
}
