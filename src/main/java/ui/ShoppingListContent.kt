/*
 * Builds the shopping list top bar. The title comes from the shared shoppingListTitleLambda, the
 * navigation click is handled by FinishActivityAction2 built from the context, and the action slot
 * shows the toolbar content that controls the bottom sheet through the given sheet state and
 * coroutine scope.
 */
package ui

import android.content.Context
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import app.toolbar.TopAppBarWithActions as Kim_toolbar
import ui.TabShoppingListComposables.shoppingListTitleLambda
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun ContentHeader(
    behavior: TopAppBarScrollBehavior,
    context: Context,
    scope: CoroutineScope,
    sheetState: ModalBottomSheetState,
) {
    Kim_toolbar(
        title = shoppingListTitleLambda,
        scrollBehavior = behavior,
        onNavigationClick = FinishActivityAction2(context),
        actions = { ShoppingListToolbarContent(sheetState, scope) },
    )
}
