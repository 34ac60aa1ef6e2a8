/*
 * Carries a filter and display options to the favourites screen as JSON.
 */
package favourites.tallerio

import com.seldavel.tallerio.TallerioFilter

data class TallerioBundle(
    val filter: TallerioFilter?,
    val customTitleResId: Int,
    val showCategories: Boolean,
    val showStickyHeaders: Boolean,
)
