/*
 * Dialog click listener that ignores every click, whatever the button index.
 */
package ui

import android.content.DialogInterface

class NoOpDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {}
}
