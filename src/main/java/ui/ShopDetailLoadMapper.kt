/*
 * Turns a location, city and branch params tuple into a stream of cards, shop detail and params.
 * It first passes a shop load for a filter built from the tuple, and then a card load, to
 * AppGlobals.checkNotFull. It then combines the debounced local cards state, the shop detail state
 * selected with that same filter, and a one-value params source.
 */
package ui

import com.seldavel.tallerio.LocData
import core.BranchParams
import core.CityID
import core.card.CardE
import core.model.ShopID
import core.shops.ShopDetailE
import core.shops.ShopDetailFilter
import app.events.AppGlobals
import app.atom.ErrorWithMsg
import app.atom.TypedBase
import core.AppState
import core.card.CardList
import core.model.ShopDetail
import helpers.Selectors
import helpers.StateSelectors
import rx.Observable
import rx.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class ShopDetailLoadMapper : (Pair<Pair<LocData, CityID?>, BranchParams>?) -> Observable<Triple<CardList?, TypedBase<ErrorWithMsg, ShopDetail>?, BranchParams?>> {

    companion object {
        val instance = ShopDetailLoadMapper()
    }

    override fun invoke(tup: Pair<Pair<LocData, CityID?>, BranchParams>?): Observable<Triple<CardList?, TypedBase<ErrorWithMsg, ShopDetail>?, BranchParams?>> {
        // The !! throws on null, so callers must filter out the null that SharedBranchMapper emits
        // for non-CARD params.
        val (locDataCityID, branchParams) = tup!!
        val (locData, cityID) = locDataCityID

        // A null shopId becomes ShopID(-1).
        val filter = ShopDetailFilter(countryID = locData.countryID, cityID = cityID, shopId = ShopID(branchParams.shopId?.toInt() ?: -1))

        val loadShop = ShopDetailE.LoadShop(filter)
        AppGlobals.checkNotFull(loadShop)

        AppGlobals.checkNotFull(CardE.Load)

        val cardState = AppGlobals.selectState(Selectors.bindValue(AppState::localCards))
        // Card updates within 300 ms of each other collapse into one emission, timed on the
        // computation scheduler.
        val debouncedCardState = cardState.debounce(300L, TimeUnit.MILLISECONDS, Schedulers.computation())

        val shopDetailState = AppGlobals.selectState(Selectors.bindArgument(StateSelectors.shopDetailSelector(), filter))
        val branchParamsSource = Observable.just(branchParams)


        // combineLatest first emits once every source has emitted, then again on each later
        // change.
        return Observable.combineLatest(debouncedCardState, shopDetailState, branchParamsSource) { cards, shop, params ->
            Triple<CardList?, TypedBase<ErrorWithMsg, ShopDetail>?, BranchParams?>(cards, shop, params)
        }
    }
}
