/*
 * Adapts a lambda to a dialog dismiss listener; the dialog argument is ignored.
 */
package app.ui.helpers

import android.content.DialogInterface

class DialogDismissListener(val onDismiss: () -> Unit) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface?) {
        onDismiss.invoke()
    }
}
