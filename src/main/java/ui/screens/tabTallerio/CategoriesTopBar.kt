/*
 * Draws the categories screen's top app bar as a composable function object, so an instance fits
 * any @Composable () -> Unit slot. Scroll behavior and context are fixed at construction.
 */
package ui.screens.tabTallerio

import android.content.Context
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import app.activity.ActivityUtils
import app.toolbar.TopAppBarWithActions
import favourites.tallerio.categoriesTitleLambda
import favourites.tallerio.categoriesToolbarLambda

// Composable που αντιπροσωπεύει το TopAppBar για την οθόνη κατηγοριών
class CategoriesTopBar(
    private val scrollBehavior: TopAppBarScrollBehavior,
    private val context: Context
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The navigation click finishes the activity obtained by converting the stored context
        // through ActivityUtils.
        TopAppBarWithActions(
            title = categoriesTitleLambda,
            scrollBehavior = scrollBehavior,
            onNavigationClick = { ActivityUtils.toAppCompatActivity(context).finish() },
            actions = categoriesToolbarLambda
        )
    }
}
