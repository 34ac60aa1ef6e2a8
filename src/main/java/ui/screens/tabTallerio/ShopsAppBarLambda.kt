package ui.screens.tabTallerio

import android.content.Context

import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable

import app.toolbar.TopAppBarWithActions

import favourites.tallerio.ShopsSingletons

/**
 * Toolbar
 */
@Composable
fun ShopsAppBarLambda(
    scrollBehavior: TopAppBarScrollBehavior,
    context: Context,
) {
    // Navigation click finishes the hosting activity; the title and actions are shared singletons.
    TopAppBarWithActions(
        navIcon = ShopsSingletons.shopsTitleLambda,
        scrollBehavior = scrollBehavior,
        onNavigationClicked = FinishActivityAction(context),
        actions = ShopsSingletons.shopsToolbarLambda,
    )
}
