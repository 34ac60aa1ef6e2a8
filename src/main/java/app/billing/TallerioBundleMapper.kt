package app.billing

import com.seldavel.tallerio.TallerioFilter
import favourites.tallerio.TallerioBundle
import sk.kimbinogreen.kimbino.R

/**
 * Builds the bundle that a leaflet list screen is opened with.
 */
object TallerioBundleMapper {
    /**
     * A favourites filter is titled as favourite leaflets, any other filter as leaflets; the list
     * shows its categories and sticky headers.
     */
    fun fromFilter(filter: TallerioFilter): TallerioBundle = TallerioBundle(
        filter = filter,
        customTitleResId = if (filter.type.favorite) R.string.tallerio_favorite_tab_title else R.string.tallerio_tab_title,
        showCategories = true,
        showStickyHeaders = true,
    )
}
