package app.leaflet.detail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import app.map.compose.MapZoomLambda
import core.model.Page
import databinding.LeafletDetailItemBinding

/**
 * Binds one page: the image gets the page with its index, and the links overlay gets Compose
 * content for that page.
 */
class LeafletPageItemBinder(private val page: Page, private val pageIndex: Int) : (LeafletDetailItemBinding) -> kotlin.Unit {
	override fun invoke(formItem: LeafletDetailItemBinding) {
		formItem.pageImage.setLeafletPage(page, pageIndex)
		val content = composableLambdaInstance(-1026521933, true, MapZoomLambda(page, 1))
		formItem.linksCompose.setContent(content as @Composable () -> Unit)
	}
}
