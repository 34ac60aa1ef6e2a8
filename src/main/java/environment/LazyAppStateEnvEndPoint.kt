/*
 * Builds the API base URL by putting the current country's TLD into a URL template. The country
 * comes from the global state store and is read again on every access, so the URL follows later
 * country changes.
 */
package environment

import androidx.annotation.Keep
import core.AppState
import core.api.EnvEndpoint
import app.events.AppGlobals
import timber.log.Timber
import ui.CountryList
import urls.ApiUrls

@Keep
class LazyAppStateEnvEndPoint : EnvEndpoint {
    override val environmentBaseUrl: String get() {
        val countryID = AppGlobals.stateStore.value.countryID
        val country = CountryList.entries.find { it.code == countryID?.value }
        // A null country ID, or one with no CountryList entry, logs a warning and falls back to
        // sk.
        val tld = country?.apiDomainTld ?: run {
            Timber.w("[ApiUrls] missing/unknown country='${countryID?.value}' — falling back to TLD=sk")
            "sk"
        }
        return ApiUrls.BASE_URL_TEMPLATE.replace("{TLD}", tld)
    }

    override fun toString(): String {
        return "LazyAppStateEnvEndPoint[country=${AppGlobals.stateStore.value.countryID?.value}]"
    }
}
