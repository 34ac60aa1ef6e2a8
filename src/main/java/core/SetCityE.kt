/*
 * Sealed UserSession with three cases: Load carries a CountryID, and the other two are data
 * objects with no parameters.
 */
package core

import androidx.annotation.Keep
import app.atom.UserSession
import core.model.CountryID

@Keep
sealed class SetCityE : UserSession {
    @Keep
    data class Load(val countryID: CountryID) : SetCityE()

    @Keep
    data object DebugRefreshAndSetCityLocation : SetCityE()

    @Keep
    data object RefreshAndSetCityLocation : SetCityE()
}
