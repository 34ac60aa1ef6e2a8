package ui

import androidx.coordinatorlayout.widget.CoordinatorLayout
import attach.AttachInfo
import com.seldavel.tallerio.LocData
import core.CityID
import core.LayoutAttachCallback
import core.model.ShopID
import core.shops.ShopDetailE
import core.shops.ShopDetailFilter
import helpers.Selectors
import helpers.StateSelectors
import app.events.AppGlobals

/**
 * Dispatches a shop load for the given location and city, then binds the matching shop detail
 * state to the layout.
 */
class ShopDetailLoadAction(
    private val shopId: Int,
    private val collector: AttachInfo,
    private val layout: CoordinatorLayout
) : (Pair<LocData, CityID?>) -> Unit {
    override fun invoke(pair: Pair<LocData, CityID?>) {
        val locData = pair.first
        // The city may be null; it is passed into the filter as is.
        val cityId = pair.second
        val shopFilter = ShopDetailFilter(locData.countryID, cityId, ShopID(shopId))
        AppGlobals.checkNotFull(ShopDetailE.LoadShop(shopFilter))
        // Dispatch and observation share one filter instance, so the bound selector tracks exactly
        // the requested shop.
        val flow =
            AppGlobals.selectState(
                Selectors.bindArgument(
                    StateSelectors.shopDetailSelector(),
                    shopFilter
                )
            )
        collector.bind(flow, LayoutAttachCallback(layout, 4))
    }
}
