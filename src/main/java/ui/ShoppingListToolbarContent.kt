/*
 * Fills the toolbar's action slot with a single more-options icon. The Row takes only the width it
 * needs and the full toolbar height, and centres the icon vertically. A click is handled by
 * ShowBottomSheetAction, which gets the sheet state and scope.
 */
package ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.toolbar.MoreOptionsShoppingListIcon
import kotlinx.coroutines.CoroutineScope

@Composable
fun RowScope.ShoppingListToolbarContent(
    sheetState: ModalBottomSheetState,
    scope: CoroutineScope,
) {
    Row(
        modifier = Modifier.wrapContentWidth().fillMaxHeight(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The scope is passed on because showing or hiding a ModalBottomSheetState is a suspend
        // call that must run in a coroutine.
        MoreOptionsShoppingListIcon(ShowBottomSheetAction(sheetState, scope))
    }
}
