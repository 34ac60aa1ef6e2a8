/*
 * Onboarding selection that holds a country and its city list, with a custom toString.
 */
package onboarding

import core.CityList
import core.model.CountryID

data class CitySelection(
    val countryID: CountryID,
    val cityList: CityList,
) : OnboardingSelection(2) {
    override fun toString(): String = "City(countryID=$countryID, cityList=$cityList)"
}
