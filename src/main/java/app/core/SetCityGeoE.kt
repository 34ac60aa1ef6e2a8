/*
 * Sealed event family with a single subtype, Load, which carries a CountryID.
 */
package app.core

import androidx.annotation.Keep
import app.atom.UserSession
import core.model.CountryID

@Keep
sealed class SetCityGeoE : UserSession {
    @Keep
    data class Load(
        val countryID: CountryID
    ) : SetCityGeoE()
}
