package environment

import androidx.annotation.Keep
import core.AppState
import core.api.EnvEndpoint
import store.AppStore
import timber.log.Timber
import ui.CountryList
import urls.ApiUrls

@Keep
class LazyAppStateEnvEndPoint : EnvEndpoint {
    /**
     * Resolved on every call from the current state, so a country change alters later URLs.
     */
    override fun getEnvironmentBaseUrl(): String {
        val countryID = (AppStore.stateHolder.get() as AppState).countryID
        val country = CountryList.entries.find { it.code == countryID?.value }
        // A null or unlisted country falls back to the sk domain.
        val tld = country?.apiDomainTld ?: run {
            Timber.w("[ApiUrls] missing/unknown country='${countryID?.value}' — falling back to TLD=sk")
            "sk"
        }
        return ApiUrls.BASE_URL_TEMPLATE.replace("{TLD}", tld)
    }

    override fun toString(): String {
        return "LazyAppStateEnvEndPoint[country=${(AppStore.stateHolder.get() as AppState).countryID?.value}]"
    }
}
