/*
 * Handles a product tap on an interactive leaflet. It logs an analytics event with the product
 * URL, shop id, leaflet ids, product order, layout type and affiliate flag, then opens the URL in
 * a custom tab using the layout's context. The forwarder classes call it with their section's
 * layout type.
 */
package ui.leafletdetail

import android.widget.FrameLayout
import app.events.analytics
import app.tallerio.favorites.openInCustomTab
import core.model.LayoutType
import core.model.LeafletDetail
import core.model.Product
import zalbeLor.EventLogger
import zalbeLor.FE

class ProductClickHandler(private val layout: FrameLayout, private val interactive: LeafletDetail.Interactive) :
    Function2<Product, LayoutType, Unit> {
    override fun invoke(product: Product, layoutType: LayoutType) {
        val context = layout.context
        val url = product.url.toString()
        // This is null when the leaflet has no shop.
        val id = interactive.shop?.let { shop -> shop.id }
        val leafletId = interactive.id
        // The event is logged before the tab opens, and a missing original leaflet id is sent as
        // 0.
        EventLogger.logAnalyticsEvent(
            context.analytics,
            FE.InteractiveLeafletProductClicked(
                url,
                id,
                leafletId,
                interactive.originalLeafletId ?: 0,
                product.productOrder.value,
                layoutType,
                interactive.shopOriginalID,
                product.isAffiliate
            )
        )
        context.openInCustomTab(url)
        return
    }
}
