package ui

import com.seldavel.tallerio.LocData
import com.seldavel.tallerio.TallerioFilter
import core.model.CategoryID

/** The leaflet query of the favourite shops, which a follow reloads. */
object LeafletQuery {
    /** The favourites category (the leaflets of all favourite shops). */
    val base: CategoryID = CategoryID(-3)

    /** The favourites filter of [categoryId] in the country and city of [locData]. */
    fun favoritesFilter(categoryId: CategoryID, locData: LocData?): TallerioFilter = leafletFilter(categoryId, locData)
}
