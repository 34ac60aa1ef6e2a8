/*
 * Builds the branch detail top app bar. TitleSubtitleContent fills the title slot, the caller's
 * scroll behaviour is shared, and the actions come from branchDetailToolbarLambda.
 */
package ui.screens.tabTallerio

import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import app.toolbar.TopAppBarWithActions

import favourites.tallerio.branchDetailToolbarLambda

/**
 * Toolbar with branch title and subtitle
 */
@Composable
fun BranchDetailContentLambda(
    scrollBehaviour: TopAppBarScrollBehavior,
    activity: BranchDetailComposeActivity,
    title: String,
    subtitle: String,
) {
    // Because remember is keyed on activity, one FinishBranchDetail instance is reused across
    // recompositions, and a new one is built only when the activity changes.
    TopAppBarWithActions(
        title = { TitleSubtitleContent(title, subtitle) },
        scrollBehavior = scrollBehaviour,
        onNavigationClick = remember(activity) { FinishBranchDetail(activity) },
        actions = branchDetailToolbarLambda,
    )
}
