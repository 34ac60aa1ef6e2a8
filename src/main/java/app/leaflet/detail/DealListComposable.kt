/*
 * Restartable composable lambda that renders BonusOnePageContent again for the captured deal list,
 * reusing the stored flags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.leaflet.detail

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.core.LeafletDeal

class DealListComposable(
    val deals: List<LeafletDeal>,
    val changedFlags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The flags are the stored ones with bit 1 set, not the changed parameter.
        BonusOnePageContent(deals, composer, updateChangedFlags(changedFlags or 1))
    }
}
