/*
 * Runs the negative-button lambda on click, ignoring the dialog and button index.
 */
package app.ui.helpers

import android.content.DialogInterface

class DialogNegativeListener(val onNegative: () -> Unit) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, i: Int) {
        onNegative.invoke()
    }
}
