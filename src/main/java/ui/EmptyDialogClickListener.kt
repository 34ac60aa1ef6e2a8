/*
 * Dialog click listener that ignores the click and the pressed button.
 */
package ui

import android.content.DialogInterface

class EmptyDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
    }
}
