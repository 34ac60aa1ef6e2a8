/*
 * Selector bound to one country: it looks up the AppState shops entry keyed by the ShopsFilter
 * built for that country, and may return null.
 */
package ui

import core.AppState
import core.model.CountryID
import core.model.Shop
import core.shops.ShopsFilter
import app.atom.ErrorWithMsg
import app.atom.TypedBase

class CountryShopsSelector(private val countryId: CountryID) : Function1<AppState, TypedBase<ErrorWithMsg, List<Shop>>?> {
    override fun invoke(state: AppState): TypedBase<ErrorWithMsg, List<Shop>>? {
        return state.shops[ShopsFilter.forCountry(countryId)]
    }
}
