/*
 * Composable callback holding a category, its selection flag and a click handler, and passing all
 * three to CategoryCard when composed.
 */
package app.tallerio.favorites

import androidx.compose.runtime.Composable
import core.model.Category
import ui.screens.tab_home.CategoryCard

class CategoryGroupLambda(
    val category: Category,
    val isSelected: Boolean,
    val onClick: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        CategoryCard(category, isSelected, onClick)
    }
}
