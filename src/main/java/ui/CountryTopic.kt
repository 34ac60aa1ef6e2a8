package ui

import core.model.CountryID

/**
 * The push topic of a country: "all_" followed by the country value. No country, no topic.
 */
fun countryTopic(countryID: CountryID?): String? = countryID?.let { "all_${it.value}" }
