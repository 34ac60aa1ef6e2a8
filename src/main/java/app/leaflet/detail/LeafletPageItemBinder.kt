/*
 * Binds one leaflet page by showing its image at the given index and rendering the page's
 * clickable links in the links container.
 */
package app.leaflet.detail

import core.model.Page
import databinding.LeafletDetailItemBinding

class LeafletPageItemBinder(private val page: Page, private val pageIndex: Int) : (LeafletDetailItemBinding) -> kotlin.Unit {
	override fun invoke(formItem: LeafletDetailItemBinding) {
		formItem.pageImage.setLeafletPage(page, pageIndex)
		formItem.linksContainer.setContent { ClickableLinksOverlay(page.links, page) }
	}
}
