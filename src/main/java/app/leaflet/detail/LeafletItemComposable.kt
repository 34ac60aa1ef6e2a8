/*
 * Restartable composable lambda that calls interactiveWideLeafletContent again with every captured
 * argument, from modifier and texts to count and click handler. It carries two words of change
 * flags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.leaflet.detail

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class LeafletItemComposable(
    val modifier: Modifier,
    val title: String,
    val subtitle: String,
    val price: String,
    val currency: String,
    val imageUrl: String,
    val weight: Float,
    val badge: String,
    val validity: String,
    val note: String,
    val count: Int?,
    val onClick: () -> Unit,
    val changedFlags: Int,
    val changedFlags1: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Only the first flag word has bit 1 ORed in. The second goes through updateChangedFlags
        // unchanged, and the composer's changed argument is not used at all.
        interactiveWideLeafletContent(
            modifier,
            title,
            subtitle,
            price,
            currency,
            imageUrl,
            weight,
            badge,
            validity,
            note,
            count,
            onClick,
            composer,
            updateChangedFlags(changedFlags or 1),
            updateChangedFlags(changedFlags1)
        )
    }
}
