/*
 * Holds search histories per country as an ordered list of pairs.
 */
package core

import core.model.CountryID

data class SearchHistoryHelper(val searchHistory: List<Pair<CountryID, SearchHistory>>)
