/*
 * Toggles a shopping list item when invoked, and so serves as a plain click callback.
 */
package app.shoppinglist.components

import android.content.Context
import app.events.AppGlobals
import core.shops.ShoppingListE
import core.shops.ShoppingListItem
import zalbeLor.EventLogger
import zalbeLor.FE

class ItemCheckToggle(
	private val checked: Boolean,
	private val item: ShoppingListItem,
	private val context: Context,
	private val onChecked: ((Boolean) -> Unit)?
) : () -> Unit {
	override fun invoke() {
		// The flag is the state before the click. An unchecked item gets a CheckItem event and a
		// check analytics event with its title; a checked one gets the reverse.
		if (!checked) {
			AppGlobals.checkNotFull(ShoppingListE.CheckItem(item))
			EventLogger.logAnalyticsEvent(
				AppGlobals.analytics(context),
				FE.ShoppingListCheckItem(item.title)
			)
		} else {
			AppGlobals.checkNotFull(ShoppingListE.UnCheckItem(item))
			EventLogger.logAnalyticsEvent(
				AppGlobals.analytics(context),
				FE.ShoppingListUncheckItem(item.title)
			)
		}
		// Runs in both branches.
		onChecked?.invoke(false)
	}

}
