/*
 * Bundles an ad slot's index, ads state and shared view cache so that its composable invoke,
 * called in a lazy list item scope, renders AdHolderCompose with them.
 */
package app.tallerio.favorites

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import databinding.LeafletAdBannerBinding
import ui.ads.AdsState

class AdHolderItemLambda(
    private val index: Int,
    private val adsState: AdsState,
    private val viewCache: MutableMap<Int, LeafletAdBannerBinding>
) {
    @Composable
    operator fun LazyItemScope.invoke() = AdHolderCompose(
            this@AdHolderItemLambda.index,
            adsState,
            viewCache
    )
}
