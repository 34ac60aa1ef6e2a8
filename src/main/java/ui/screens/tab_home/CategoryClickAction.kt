/*
 * Click handler that opens a category's detail screen, built from the category's id, name and
 * image, with TabTallerio as the entry tab.
 */
package ui.screens.tab_home

import android.content.Context
import core.model.CategoryThumbnail
import tabs.TabType
import ui.openCategoryDetail

class CategoryClickAction(
    private val context: Context,
    private val group: CategoriesComposeGroup
) : () -> Unit {
    override fun invoke() {
        // Throws ClassCastException unless group is a CategoryG.
        val category = (group as CategoriesComposeGroup.CategoryG).category
        context.openCategoryDetail(
            categoryThumbnail = CategoryThumbnail(category.id, category.name, category.image),
            entered = TabType.TabTallerio
        )
    }
}
