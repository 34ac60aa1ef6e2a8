/*
 * Click listener that does nothing, so its button only dismisses the dialog.
 */
package ui

import android.content.DialogInterface

class NoOpClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {}
}
