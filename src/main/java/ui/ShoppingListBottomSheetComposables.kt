/*
 * Holds the shopping list bottom sheet's content lambda, which emits no composables.
 */
package ui

import androidx.compose.runtime.Composable

internal object ShoppingListBottomSheetComposables {
    val sheetLambda: @Composable () -> Unit = {
    }
}
