/*
 * Loads the shops for the registration pick step when asked for its arguments.
 */
package core.shops

import core.CategoryResource
import okhttp3.OkHttpClient
import app.shops.ShopsApi.Companion.loadShops

class ShopsAfterRegE_LoadShopsForRegistrationPickStateContinuation(
    private val apiClient: OkHttpClient,
    private val event: ShopsAfterRegE,
    private val registrationPickState: CategoryResource
) {
    suspend fun args(): Any? {
        // The event must be LoadShopsForRegPick; any other ShopsAfterRegE makes this cast throw
        // ClassCastException.
        val shopFilterForAllCountries: ShopsFilter = (event as ShopsAfterRegE.LoadShopsForRegPick).filter
        shopFilterForAllCountries.countryID
        return loadShops(apiClient, registrationPickState)
    }
}
