package ui

import com.seldavel.tallerio.LocData
import core.BranchParams
import core.CityID
import core.card.CardE
import core.model.ShopID
import core.shops.ShopDetailE
import core.shops.ShopDetailFilter
import app.flow.ShopDetailCombiner
import app.events.AppGlobals
import app.billing.CallbackAdapter
import app.billing.CompatHelpers
import app.billing.Schedulers
import java.util.concurrent.TimeUnit

class ShopDetailLoadMapper : (Pair<Pair<LocData, CityID>, BranchParams>) -> qg.c_2<*> {

    companion object {
        val instance = ShopDetailLoadMapper()
    }

    override fun invoke(tup: Pair<Pair<LocData, CityID>, BranchParams>): qg.c_2<*> {
        val (locDataCityID, branchParams) = tup
        val (locData, cityID) = locDataCityID

        // A missing shop id becomes -1 instead of failing.
        val filter = ShopDetailFilter(countryID = locData.countryID, cityID = cityID, shopID = ShopID(branchParams.shopId?.toInt() ?: -1))

        // Each mapped tuple dispatches both a shop load and a card load.
        val loadShop = ShopDetailE.LoadShop(filter)
        AppGlobals.checkNotFull(loadShop)

        AppGlobals.checkNotFull(CardE.Load)

        val cardState = AppGlobals.selectState(Schedulers.cardStateSelector())
        val debouncedCardState = cardState.c(vg.o(300L, TimeUnit.MILLISECONDS, dh.a_2.a()))

        // Shop detail state is selected for this exact filter, so it matches the shop just loaded.
        val shopDetailState = AppGlobals.selectState(CompatHelpers.bindValue(Schedulers.shopDetailSelector(), filter))
        val branchParamsSource = zg.j(branchParams)


        val list = listOf(debouncedCardState, shopDetailState, branchParamsSource)
        val combiner = androidx.compose.ui.graphics.colorspace.k(ShopDetailCombiner.instance, 5)
        val call = CallbackAdapter(combiner)
        return qg.c_2.m(vg.c_2(list, call))
    }
}
