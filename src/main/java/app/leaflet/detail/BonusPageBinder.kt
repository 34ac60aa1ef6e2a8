/*
 * Fills the item's second Compose view with the shared bonus one-page wrapper content.
 */
package app.leaflet.detail

import databinding.ComposeBinding

object BonusPageBinder : (ComposeBinding) -> kotlin.Unit {
	override fun invoke(formItem: ComposeBinding) {
		formItem.secondCompose.setContent(BonusOnePageComposables.wrapperContent)
	}
}
