/*
 * Click action that wraps the list entry's country code in a CountryID and passes it to onSelect.
 */
package onboarding

import core.model.CountryID
import ui.CountryList

class CountrySelectAction(
    val onSelect: (CountryID) -> Unit,
    val countryList: CountryList,
) : Function0<Unit> {

    override fun invoke() {
        onSelect(CountryID(value = countryList.code))
    }
}
