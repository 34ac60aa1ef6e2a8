/*
 * Dialog click listener that does nothing for any button pressed.
 */
package ui

import android.content.DialogInterface

internal class NoOpDialogClickListener2 : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // no-op
    }
}
