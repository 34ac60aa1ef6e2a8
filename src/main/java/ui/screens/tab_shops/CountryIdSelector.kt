package ui.screens.tab_shops

import core.AppState

/**
 * Returns whatever country ID the state holds, which may be null.
 */
object CountryIdSelector : (AppState) -> String?
{
    override fun invoke(state: AppState) : String?
    {
        return state.countryID
    }
}
