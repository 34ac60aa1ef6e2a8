/*
 * Callback that reads a category list from a typed result and, if an entry's id matches the
 * destination category, opens that category's detail from the layout in a fixed tab.
 */
package ui

import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.atom.TypedBase
import app.atom.timedValueOrNull
import core.Categories
import core.model.CategoryThumbnail
import tabs.TabType
import notifications.Destination

/**
 * @param category - vstupna kategoria
 * Otvori detail kategorie s danym id.
 */
class CategorySelectionLambda(private val category: Destination.Category, private val layout: CoordinatorLayout?): (TypedBase<*, *>?) -> Unit {
	override fun invoke(result: TypedBase<*, *>?) {
		// A null result makes this null, so nothing opens.
		val mCategories = (result?.timedValueOrNull() as Categories?)
		mCategories?.let {
			val cto = it.categories.firstOrNull { e -> e.id.value == category.id }
			cto?.let { categoryTO ->
				layout!!.openCategoryDetailFromView(
					CategoryThumbnail(categoryTO.id, categoryTO.name, categoryTO.image),
					TabType.TabTallerio
				)
			}
		}
	}

}
