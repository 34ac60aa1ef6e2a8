package onboarding

import app.atom.Content
import app.atom.ErrorWithMsg
import app.atom.TypedBase
import core.CityList
import core.model.CountryID

/**
 * Handles a loaded [CityList] for the selected country.
 *
 * [CityListSelectionAction] is responsible for:
 * - Checking whether the city data loading operation produced content
 * - Determining whether the loaded city list is empty or contains cities
 * - Triggering the appropriate callback based on the city list state
 *
 * Does nothing if no content is loaded or no country is selected.
 *
 * @param onCityListEmpty Callback invoked when the loaded city list is empty
 * @param onCitySelected Callback invoked when cities are found with the provided country ID and city list
 * @param countryId The ID of the country for which cities were loaded, or null if no country is selected
 * @param result The result [TypedBase] of the city data loading operation
 */
internal class CityListSelectionAction(
    private val result: TypedBase<ErrorWithMsg, CityList>?,
    private val countryId: CountryID?,
    private val onCitySelected: (countryId: CountryID, cityList: CityList) -> Unit,
    private val onCityListEmpty: (countryId: CountryID) -> Unit
) : () -> Unit {
    /**
     * Only a Content result with a non-null country leads to a callback. Any other result does
     * nothing.
     */
    override fun invoke() {
        val loaded = result

        if (loaded !is Content) {
            return
        }

        countryId ?: return

        // Emptiness is judged on the inner cityList. A non-empty list is passed on whole, an empty
        // one reports only the country.
        if (loaded.value.cityList.isNotEmpty()) {

            onCitySelected(countryId, loaded.value)
        }

        else onCityListEmpty(countryId)
    }
}
