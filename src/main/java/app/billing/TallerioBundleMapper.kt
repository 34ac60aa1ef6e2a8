package app.billing

import com.seldavel.tallerio.TallerioFilter
import favourites.tallerio.TallerioBundle
import sk.kimbinogreen.kimbino.R

/**
 * Builds the bundle that the tallerio and favourites screens read from their intent.
 */
object TallerioBundleMapper {
    /** A bundle for [filter] with the default title, categories and sticky headers shown. */
    fun fromFilter(filter: TallerioFilter): TallerioBundle =
        TallerioBundle(
            filter = filter,
            customTitleResId = R.string.tallerio_new_tab_title,
            showCategories = true,
            showStickyHeaders = true,
        )
}
