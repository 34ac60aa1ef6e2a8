package ui

import android.content.DialogInterface

/**
 * Dummy listener, does nothing on dialog click
 */
class EmptyDialogClickListener2 : DialogInterface.OnClickListener {

    /**
     * Ignores both the dialog and the button, so every click is the same no-op.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Do nothing
    }
}
