/*
 * Called as a no-argument function, it builds a themed confirmation dialog for removing all
 * shopping list items and shows it. It then launches ShoppingListBottomSheetHideCoroutine on the
 * sheet state in the given scope.
 */
package ui

import app.activity.toAppCompatActivity
import android.content.Context
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import helpers.getStringCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import sk.kimbinogreen.kimbino.R

@OptIn(ExperimentalMaterialApi::class)
class ShoppingListClearDialog(
    private val context: Context,
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
) : () -> Unit {
    override fun invoke() {
        val activity = context.toAppCompatActivity()
        // Built with the activity and R.style.AlertDialog, so the title and both buttons take that
        // theme.
        val dialog = MaterialAlertDialogBuilder(activity, R.style.AlertDialog)
            .setTitle(R.string.shopping_list__remove_all_items)
            .apply {
                // button labels are resolved with the dialog builder's themed context
                setNegativeButton(
                    getStringCompat(R.string.cancel, this.context),
                    EmptyDialogClickListener()
                )
                setPositiveButton(
                    getStringCompat(R.string.delete, this.context),
                    RemoveAllShoppingDialogListener()
                )
            }
            .create()

        dialog.show()

        // Launched as soon as show() returns, so it runs while the dialog is still open rather
        // than after the user picks a button.
        scope.launch { ShoppingListBottomSheetHideCoroutine(sheetState) }
    }
}
