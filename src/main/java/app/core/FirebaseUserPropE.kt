package app.core

import androidx.annotation.Keep
import app.atom.UserSession
import core.CityID
import core.model.CountryID

/**
 * User properties that can be set on Firebase.
 */
@Keep
sealed class FirebaseUserPropE : UserSession{
    /**
     * The user's city.
     *
     * @param city new [CityID] that needs to be saved.
     */
    @Keep
    data class SetKimCity(val city: CityID) : FirebaseUserPropE()

    /**
     * The user's country.
     *
     * @param countryID new [CountryID] that needs to be saved.
     */
    @Keep
    data class SetKimCountry(val countryID: CountryID) : FirebaseUserPropE()

    /**
     * The user's notification preference.
     *
     * @param state new [Boolean] that needs to be saved.
     */
    @Keep
    data class SetUserHasNotification(val state: Boolean) : FirebaseUserPropE()

    /**
     * Whether the user has a premium membership.
     *
     * @param state [Boolean] if the user has a premium membership.
     */
    @Keep
    data class SetKimPremium(val state: Boolean) : FirebaseUserPropE()
}
