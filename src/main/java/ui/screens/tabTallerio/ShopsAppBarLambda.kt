/*
 * Builds the shops screen top app bar from the shared title and action lambdas, wired to the
 * caller's scroll behaviour.
 */
package ui.screens.tabTallerio

import android.content.Context

import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable

import app.toolbar.TopAppBarWithActions

import favourites.tallerio.shopsTitleLambda
import favourites.tallerio.shopsToolbarLambda

/**
 * Toolbar
 */
@Composable
fun ShopsAppBarLambda(
    scrollBehavior: TopAppBarScrollBehavior,
    context: Context,
) {
    // The navigation click finishes the activity behind context, and a new FinishActivityAction is
    // created on every recomposition.
    TopAppBarWithActions(
        title = shopsTitleLambda,
        scrollBehavior = scrollBehavior,
        onNavigationClick = FinishActivityAction(context),
        actions = shopsToolbarLambda,
    )
}
