/*
 * Returns the countryID from AppState, as a function object usable as a selector.
 */
package ui.screens.tab_shops

import core.AppState
import core.model.CountryID

object CountryIdSelector : (AppState) -> CountryID
{
    override fun invoke(state: AppState) : CountryID
    {
        return state.countryID
    }
}
