/*
 * Builds and shows a confirmation dialog for removing the checked shopping-list items. While the
 * dialog is open, it starts hiding the bottom sheet that triggered it. Each invocation creates a
 * new dialog.
 */
package ui

import android.content.Context

import androidx.compose.material.ModalBottomSheetState

import app.activity.toAppCompatActivity
import helpers.getStringCompat

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import sk.kimbinogreen.kimbino.R

class RemoveCheckedItemsDialog(
    private val context: Context,
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        // The dialog is built on the activity obtained from the context rather than on the raw
        // context.
        val ctx = context.toAppCompatActivity()
        val builder =
            MaterialAlertDialogBuilder(ctx, R.style.AlertDialog)
        builder.setTitle(R.string.shopping_list__remove_all_checked_items)
        // Button labels are read through builder.context so they resolve against the dialog's
        // themed context.
        builder.setNegativeButton(R.string.cancel.getStringCompat(builder.context), NoOpDialogClickListener())
        builder.setPositiveButton(R.string.delete.getStringCompat(builder.context), RemoveUncheckedClickListener())
        builder.create().show()
        // hide() suspends while the sheet animates, so it runs in the given scope and invoke
        // returns without waiting for it.
        scope.launch {
            sheetState.hide()
        }
    }
}
