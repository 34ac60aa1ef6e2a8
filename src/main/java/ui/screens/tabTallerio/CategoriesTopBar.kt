package ui.screens.tabTallerio

import android.content.Context
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import app.activity.ActivityUtils
import app.toolbar.TopAppBarWithActions
import favourites.tallerio.CategoriesSingletons

// Composable που αντιπροσωπεύει το TopAppBar για την οθόνη κατηγοριών
class CategoriesTopBar(
    private val scrollBehavior: TopAppBarScrollBehavior,
    private val context: Context
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Back finishes the activity resolved from context. Title and toolbar actions come from
        // shared CategoriesSingletons lambdas.
        TopAppBarWithActions(
            titleState = CategoriesSingletons.categoriesTitleLambda,
            scrollBehavior = scrollBehavior,
            onBackClick = { ActivityUtils.toAppCompatActivity(context).finish() },
            onActionClick = CategoriesSingletons.categoriesToolbarLambda
        )
    }
}
