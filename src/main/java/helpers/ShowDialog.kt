/*
 * Shows a two-button Material alert with the app's AlertDialog style in one call; the default
 * no-op actions let callers set only the buttons they need.
 */
package helpers

import android.app.Activity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import sk.kimbinogreen.kimbino.R

/**
 * Shows a two-button alert on [activity]. Each button closes the dialog after running its action.
 */
fun showDialog(
    activity: Activity,
    title: String,
    message: String,
    positiveText: String,
    negativeText: String,
    onPositiveClick: () -> Unit = {},
    onNegativeClick: () -> Unit = {},
) {
    MaterialAlertDialogBuilder(activity, R.style.AlertDialog)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(positiveText) { dialog, _ ->
            dialog.dismiss()
            // The dialog is dismissed before the action runs, so an action that opens another
            // dialog or screen finds this one already closing.
            onPositiveClick()
        }
        .setNegativeButton(negativeText) { dialog, _ ->
            dialog.dismiss()
            onNegativeClick()
        }
        .show()
}
