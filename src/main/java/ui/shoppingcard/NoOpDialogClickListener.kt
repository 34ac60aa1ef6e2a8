/*
 * Dialog click listener whose onClick has an empty body for every button.
 */
package ui.shoppingcard

import android.content.DialogInterface

class NoOpDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface,
        which: Int
    ) {
    }
}
