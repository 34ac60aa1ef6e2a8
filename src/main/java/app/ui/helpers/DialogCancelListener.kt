/*
 * Adapts a lambda to a dialog cancel listener, ignoring which dialog fired.
 */
package app.ui.helpers

import android.content.DialogInterface

class DialogCancelListener(val onCancel: () -> Unit) : DialogInterface.OnCancelListener {
    override fun onCancel(dialogInterface: DialogInterface?) {
        onCancel.invoke()
    }
}
