/*
 * Builds TopicCountries from a pair; a null in either slot throws at !!.
 */
package app.tallerio

import com.seldavel.tallerio.TopicCountries
import core.model.CountryID

private val TopicCountriesFactory = { pair: Pair<CountryID?, CountryID?> ->
    TopicCountries(
        countryID = pair.first!!,
        previousCountryID = pair.second!!,
    )
}
