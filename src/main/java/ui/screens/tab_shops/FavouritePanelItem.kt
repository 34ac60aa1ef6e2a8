/*
 * Draws an accent button with the show-all-shops label as a lazy grid item, and runs the supplied
 * show-all callback on click. The button fills the width, has 16dp side padding, 14dp top padding
 * and no bottom padding, and animates its placement within the grid.
 */
package ui.screens.tab_shops

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.toolbar.AccentKimButton
import app.ui.favoriteproducts.RemoveItemSheetLambda
import sk.kimbinogreen.kimbino.R

class FavouritePanelItem(
    private val onShowAll: RemoveItemSheetLambda,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope) {
        val textLabel1 = stringResource(id = R.string.shop_tab__favourite_panel__show_all_shops)
        val modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, top = 14.dp, bottom = 0.dp)
        // animateItem exists only on LazyGridItemScope, hence the with(scope) block, so the caller
        // must pass the scope of the item currently being composed.
        AccentKimButton(
            modifier = with(scope) { modifier.animateItem() },
            text = textLabel1,
            onClick = this.onShowAll,
        )
    }
}
