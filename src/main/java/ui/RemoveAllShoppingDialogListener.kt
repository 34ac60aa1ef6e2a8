package ui

import android.content.DialogInterface
import core.shops.ShoppingListE
import app.events.AppGlobals

/**
 * Removes all items of the shopping list on dialog click
 */
class RemoveAllShoppingDialogListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Ignores which button fired; any click clears the whole shopping list.
        AppGlobals.checkNotFull(ShoppingListE.RemoveAll)
    }
}
