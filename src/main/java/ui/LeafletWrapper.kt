/*
 * Pairs a filter with its thumbnail list result, which is null when not yet set.
 */
package ui

import androidx.annotation.Keep
import app.atom.ErrorWithMsg
import app.atom.TypedBase
import com.seldavel.tallerio.TallerioFilter
import core.model.LeafletThumbnail

@Keep
data class LeafletWrapper(
    val filter: TallerioFilter,
    val data: TypedBase<ErrorWithMsg, List<LeafletThumbnail>>?
)
