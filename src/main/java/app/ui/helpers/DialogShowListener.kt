/*
 * Adapts a lambda to a dialog show listener, ignoring the dialog passed in.
 */
package app.ui.helpers

import android.content.DialogInterface

class DialogShowListener(val onShow: () -> Unit) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        onShow.invoke()
    }
}
