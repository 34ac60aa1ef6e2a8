/*
 * Lays out button content in a Row at least ButtonDefaults.MinWidth wide and MinHeight tall,
 * padded by the given values, arranged with the given horizontal arrangement and centered
 * vertically. It is the innermost step, reached from ButtonContentAlphaContent through
 * ButtonTextStyleContent.
 */
package app.toolbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

class ButtonRowContent(
    val padding: PaddingValues,
    val spacing: Arrangement.Horizontal,
    val content: ComposableLambda
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        // defaultMinSize comes before padding, so the minimum size covers the padding as well; the
        // padding then takes space from the content instead of growing the row beyond the minimum.
        Row(modifier = Modifier
            .defaultMinSize(
                minWidth = ButtonDefaults.MinWidth, minHeight = ButtonDefaults.MinHeight
            )
            .padding(padding),
            horizontalArrangement = spacing,
            verticalAlignment = Alignment.CenterVertically) {
            // The button content runs in the row's scope with the caller's composer.
            content(this, composer, 6)
        }
    }
}
