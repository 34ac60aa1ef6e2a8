/*
 * Composable bottom sheet for the shopping list menu, with a bold one-line title, a divider and
 * two delete options. Each option builds a dialog object from the context, a coroutine scope and
 * the sheet state, then invokes it at once, passing the sheet state along. The caller owns the
 * sheet state and decides when the sheet shows.
 */
package ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.myaccount.AccountMenuOption
import app.theme.typography
import sk.kimbinogreen.kimbino.R

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ShoppingListBottomSheetDialog(
	modalSheetState: ModalBottomSheetState
) {
	val context = LocalContext.current
	// The scope is tied to this composition, so coroutines started in it are cancelled when the
	// sheet leaves composition.
	val scope = rememberCoroutineScope()
	// The empty trailing content lambda means this layout draws only the sheet and its scrim, with
	// no screen content behind it.
	ModalBottomSheetLayout(
		sheetContent = {
			Column(
				Modifier.fillMaxWidth().wrapContentHeight(),
				verticalArrangement = Arrangement.Top,
				horizontalAlignment = Alignment.Start
			) {
				Row(
					Modifier.fillMaxWidth().wrapContentHeight(),
					horizontalArrangement = Arrangement.Start,
					verticalAlignment = Alignment.Top
				) {
					// Weight 1f lets the title take the remaining row width, and maxLines keeps a
					// long title to one line.
					Text(
						text = stringResource(R.string.shopping_list_bottom_sheet_dialog__title),
						modifier = Modifier
							.weight(1f)
							.padding(vertical = 16.dp, horizontal = 16.dp),
						maxLines = 1,
						style = typography().h1.copy(fontWeight = FontWeight.Bold),
					)
				}

				Divider(modifier = Modifier.fillMaxWidth())
				// The trailing parentheses invoke the new dialog object inside the click handler,
				// once per click.
				AccountMenuOption(
					icon = R.drawable.ic_delete,
					text = stringResource(id = R.string.shopping_list_menu_option__remove_only_checked),
					onClick = {
						RemoveCheckedItemsDialog(context, scope, modalSheetState)()
					}
				)
				AccountMenuOption(
					icon = R.drawable.ic_delete,
					text = stringResource(id = R.string.shopping_list_menu_option__remove_all_list),
					onClick = {
						ShoppingListClearDialog(context, scope, modalSheetState)()
					}
				)
			}

		},
		modifier = Modifier.padding(horizontal = 0.dp),
		sheetState = modalSheetState,
		sheetShape = RoundedCornerShape(12.dp, 12.dp, 0.dp, 0.dp)
	) {}
}
