/*
 * Restartable composable lambda that calls priceColumn again inside the captured
 * ColumnScopeInstance, reusing the title, subtitle, colour and flags it was built with.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.leaflet.detail

import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class ColumnLabelComposable(
    val instance: ColumnScopeInstance,
    val title: String,
    val subtitle: String,
    val color: Long,
    val changedFlags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The incoming changed value is not used. The stored changedFlags gain bit 1 before
        // updateChangedFlags adjusts them.
        priceColumn(instance, title, subtitle, color, composer, updateChangedFlags(changedFlags or 1))
    }
}
