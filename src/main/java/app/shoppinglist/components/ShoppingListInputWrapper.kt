/*
 * Exposes the shopping list input as a composable, forwarding every argument unchanged and in
 * order to ShoppingListInput.
 */
package app.shoppinglist.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState

@Composable
fun ShoppingListInputWrapper(
	modifier: Modifier,
	text: String,
	onValueChange: (String) -> Unit,
	onDone: () -> Unit,
	onFocusChanged: ((FocusState) -> Unit)
) {
	ShoppingListInput(modifier, text, onValueChange, onDone, onFocusChanged)
}
