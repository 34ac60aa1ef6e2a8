/*
 * Dialog click listener that, for any button, passes ShoppingListE.RemoveUnchecked to
 * AppGlobals.checkNotFull.
 */
package ui

import android.content.DialogInterface
import core.shops.ShoppingListE
import app.events.AppGlobals

class RemoveUncheckedClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val event = ShoppingListE.RemoveUnchecked

        AppGlobals.checkNotFull(event)
    }
}
