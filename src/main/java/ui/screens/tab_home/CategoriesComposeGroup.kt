/*
 * Lets home-tab lists mix categories, events and the single favourites entry as one type.
 */
package ui.screens.tab_home

import androidx.annotation.Keep
import core.model.Category
import core.model.KimbinoEvent

@Keep
sealed class CategoriesComposeGroup {
    @Keep data class CategoryG(val category: Category) : CategoriesComposeGroup()
    @Keep data class EventG(val event: KimbinoEvent) : CategoriesComposeGroup()
    @Keep object FavouriteG : CategoriesComposeGroup()
}
