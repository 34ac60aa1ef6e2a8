/*
 * Defines the locality events, each a UserSession subclass that carries one ID: a previous
 * country, a locality, a country or a city.
 */
package core

import androidx.annotation.Keep
import app.atom.UserSession
import core.model.CountryID
import core.model.LocalityID

@Keep
sealed class LocalityE : UserSession {
    @Keep
    data class SetPreviousCountryID(
        val countryId: CountryID,
    ) : LocalityE()

    @Keep
    data class SetLocalityID(
        val localityId: LocalityID,
    ) : LocalityE()

    @Keep
    data class SetCountryID(
        val countryId: CountryID,
    ) : LocalityE()

    /**
     * The city ID is nullable, so this event can also carry no city.
     */
    @Keep
    data class SetCityID(
        val city: CityID?,
    ) : LocalityE()
}
