/*
 * Opens a shop destination. It builds a detail filter from the current location data and optional
 * city, requests the shop load, then selects that shop's detail state and binds it to the launcher
 * so a ShopDetailOpener can show it on the layout.
 */
package ui

import androidx.coordinatorlayout.widget.CoordinatorLayout
import attach.AttachInfo
import com.seldavel.tallerio.LocData
import core.CityID
import core.model.CountryID
import core.model.ShopID
import core.shops.ShopDetailE
import core.shops.ShopDetailFilter
import app.events.AppGlobals
import notifications.Destination
import helpers.Selectors
import helpers.StateSelectors

class ShopDestinationAction(
    private val shop: Destination.Shop,
    private val launcher: AttachInfo,
    private val layout: CoordinatorLayout
) : (Pair<LocData, CityID?>) -> Unit {
    override fun invoke(pair: Pair<LocData, CityID?>) {
        val (locData, cityId) = pair

        // The same filter both starts the load and keys the state selector, so the observed state
        // belongs to the shop that was requested.
        val filter = ShopDetailFilter(
            countryID = locData.countryID,
            cityID = cityId,
            shopId = ShopID(shop.id)
        )

        AppGlobals.checkNotFull(ShopDetailE.LoadShop(filter))

        val observable = AppGlobals.selectState(
            Selectors.bindArgument(
                StateSelectors.shopDetailSelector(),
                filter
            )
        )

        // The subscription is tied to the launcher; the loaded shop opens on this layout.
        launcher.bind(observable, ShopDetailOpener(layout))
    }
}
