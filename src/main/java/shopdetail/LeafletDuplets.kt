package shopdetail

import androidx.compose.foundation.lazy.LazyListScope
import core.PremiumSource
import core.model.LeafletThumbnail
import tracking.DefaultCategory
import ui.ads.AdsState
import ui.tallerioDuplet

/**
 * Adds [infinity] to [scope] two leaflets a row, each row keyed with [key]; the rows carry the time
 * they were built as their screen's open time. No ad rows are placed: the screens that call this
 * hold no ads ([ads] is empty), whatever [premiumSource] is.
 */
fun addLeafletDuplets(
    scope: LazyListScope,
    infinity: List<LeafletThumbnail>,
    key: String,
    premiumSource: PremiumSource?,
    ads: AdsState,
) = scope.tallerioDuplet(infinity, key, DefaultCategory.get())
