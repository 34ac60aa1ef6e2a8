/*
 * Selects the loaded shops of one country that the user has marked as favourites, wrapped in
 * Content for the UI.
 */
package ui.screens.tab_shops

import app.atom.Content
import app.atom.timedValueOrNull
import core.AppState
import core.model.CountryID
import core.model.Shop
import core.shops.ShopsFilter

class FavouriteShopsSelector(private val countryId: CountryID) :
    (AppState) -> Content<List<Shop>> {
    override fun invoke(state: AppState): Content<List<Shop>> {
        // When the lookup yields no value, the result is an empty list, not null; shops are kept
        // by matching their id against the favourites map's keys.
        val shops =
            state.shops[ShopsFilter.forCountry(countryID = countryId)].timedValueOrNull()
                ?.filter { shop -> state.favouriteShops.keys.contains(shop.id) }
                ?: emptyList()
        return Content(value = shops)
    }
}
