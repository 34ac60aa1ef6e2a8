/*
 * Waits one second, then sends events that load the leaflet's clickable layer, set the shopping
 * list form title from the link, and add the item.
 */
package ui

import core.LeafletDetailE.LoadClickableLayer
import core.shops.ShoppingListE.Form
import app.events.checkNotFull
import kotlinx.coroutines.delay

internal suspend fun leafletAddProductCoroutine(leafletBundle: LeafletBundle?) {
	// With no bundle or no link, the coroutine ends before the delay.
	val link = (leafletBundle?.addProductLink ?: return)
	delay(1000)
	checkNotFull(
		LoadClickableLayer(
			leafletBundle.leafletID,
			link
		)
	)
	checkNotFull(Form.UpdateTitle(link.title))
	checkNotFull(Form.Add)
}
