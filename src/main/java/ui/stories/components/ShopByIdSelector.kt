/*
 * Looks up one shop by id inside the shop list that the state keeps under a country filter.
 */
package ui.stories.components

import app.atom.timedValueOrNull
import core.AppState
import core.model.CountryID
import core.model.Shop
import core.model.ShopID
import core.shops.ShopsFilter

internal class ShopByIdSelector(
    private val country: CountryID,
    private val shopId: ShopID,
) : (AppState) -> Shop? {
    override fun invoke(state: AppState): Shop? {
        // Returns null when no list exists for the filter, when its timed value is missing, or
        // when no shop matches; ids are compared by their value field.
        return state.shops[ShopsFilter(country)]
            ?.timedValueOrNull()
            ?.firstOrNull { it.id.value == shopId.value }
    }
}
