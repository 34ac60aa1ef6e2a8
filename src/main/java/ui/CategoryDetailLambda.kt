/*
 * Composable body that draws the category detail top app bar. Its content is built from the
 * thumbnail and context, and its action is a FinishActivityAction on that context.
 */
package ui

import android.content.Context
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composer
import core.model.CategoryThumbnail
import app.toolbar.TopAppBarWithActions

class CategoryDetailLambda(
    private val `$scrollBehavior`: TopAppBarScrollBehavior,
    private val `$context`: Context,
    private val `$thumbnail`: CategoryThumbnail
) : (Composer, Int) -> Unit {
    /**
     * The composer and int arguments go unused; every input comes from the captured fields.
     */
    override fun invoke(p1: Composer, p2: Int) {
        TopAppBarWithActions(
            CategoryThumbnailContent(
                `$context`,
                `$thumbnail`
            ), `$scrollBehavior`, FinishActivityAction(`$context`), CategoryDetailComposables.toolbarContent
        )
    }
}
