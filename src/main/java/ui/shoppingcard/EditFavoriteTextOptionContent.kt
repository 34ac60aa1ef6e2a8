/*
 * Row-scoped composable lambda that resolves a string resource id and renders it as option text;
 * the row scope is not used.
 */
package ui.shoppingcard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

class EditFavoriteTextOptionContent(private val labelResId: Int) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        ShoppingCardComponents.OptionText(stringResource(labelResId))
    }
}
