/*
 * Restartable composable lambda that calls toShopButton again with its two colours and click
 * handler, passing the flags it captured.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.leaflet.detail

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class ColoredActionComposable(
    val colorA: Long,
    val colorB: Long,
    val onClick: () -> Unit,
    val changedFlags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The changed argument is ignored: the captured flags, with bit 1 ORed in, go through
        // updateChangedFlags instead.
        toShopButton(colorA, colorB, onClick, composer, updateChangedFlags(changedFlags or 1))
    }
}
