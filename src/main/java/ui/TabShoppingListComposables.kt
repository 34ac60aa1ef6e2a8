/*
 * Gathers the shopping-list tab's title and divider content under one object by pointing at the
 * composables held in TitleRowContent and DividerItemContent.
 */
package ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object TabShoppingListComposables {
    @JvmField
    val shoppingListTitleLambda: @Composable () -> Unit = TitleRowContent.titleRowComposable

    @JvmField
    val shoppingListDividerLambda: @Composable LazyItemScope.() -> Unit = DividerItemContent.dividerItemComposable
}
