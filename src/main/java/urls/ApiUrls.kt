package urls

import core.api.EnvironmentVariable

/** The app's API base URL. */
object ApiUrls {
    /** The app's own API host for each country: {TLD} is the country's domain (CountryList.apiDomainTld). */
    const val DEFAULT_BASE_URL_TEMPLATE = "https://api.{TLD}.example/"

    /** The template in use: the one host setting, EnvironmentVariable.baseUrlTemplate. */
    val BASE_URL_TEMPLATE: String
        get() = EnvironmentVariable.baseUrlTemplate
}
