/*
 * Loads one shop by id once location and city are known, then opens its detail screen.
 * ShopDetailLoadAction builds a filter from the country, city and shop id, requests the load, and
 * binds the state slice for that same filter to a new ShopDetailOpener. The opener waits for
 * loaded content and opens the screen only once.
 */
package ui

import androidx.coordinatorlayout.widget.CoordinatorLayout
import attach.AttachInfo
import com.seldavel.tallerio.LocData
import core.CityID
import app.atom.Content
import app.atom.ErrorWithMsg
import app.atom.TypedBase
import core.model.ShopDetail
import navigation.ShopDetailTab
import ui.screens.shopDetail.launchShopDetailFromView
import core.model.ShopID
import core.shops.ShopDetailE
import core.shops.ShopDetailFilter
import helpers.Selectors
import helpers.StateSelectors
import app.events.AppGlobals

class ShopDetailLoadAction(
    private val shopId: Int,
    private val collector: AttachInfo,
    private val layout: CoordinatorLayout
) : (Pair<LocData, CityID?>) -> Unit {
    override fun invoke(pair: Pair<LocData, CityID?>) {
        val locData = pair.first
        val cityId = pair.second
        // City may be null. The same filter is used for the load request and the state lookup, so
        // the two must match.
        val shopFilter = ShopDetailFilter(locData.countryID, cityId, ShopID(shopId))
        AppGlobals.checkNotFull(ShopDetailE.LoadShop(shopFilter))
        val flow =
            AppGlobals.selectState(
                Selectors.bindArgument(
                    StateSelectors.shopDetailSelector(),
                    shopFilter
                )
            )
        // Each invocation adds another binding with a new opener and a new flag of its own.
        collector.bind(flow, ShopDetailOpener(layout))
    }
}

/**
 * Opens the shop detail screen once the requested shop has loaded; later emissions of the same
 * state open nothing more.
 */
class ShopDetailOpener(private val layout: CoordinatorLayout) : (TypedBase<ErrorWithMsg, ShopDetail>?) -> Unit {
    /**
     * Set once per opener instance and never reset.
     */
    private var opened = false

    override fun invoke(result: TypedBase<ErrorWithMsg, ShopDetail>?) {
        // Loading states, errors and null return before the flag is set, so the opener keeps
        // waiting for content.
        val shop = (result as? Content<*>)?.value as? ShopDetail ?: return
        if (opened) return
        opened = true
        layout.launchShopDetailFromView(shop.id, shop.name, ShopDetailTab.TabTallerio)
    }
}
