package ui.screens.tab_shops

import core.AppState

/**
 * Selector for the country ID; a null value is passed through unchanged.
 */
private object SelectCountryId2 : Function1<AppState, String?> {
    override operator fun invoke(state: AppState): String? = state.countryID
}
