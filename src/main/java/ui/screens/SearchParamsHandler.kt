package ui.screens

import core.SearchE
import core.SearchId
import core.model.CountryID
import databinding.SearchScreenBinding
import app.events.AppGlobals

internal class SearchParamsHandler(val params: SearchParams?, val binding: SearchScreenBinding) : (CountryID) -> Unit {

	override fun invoke(country: CountryID) {
		// Without a search term nothing happens; otherwise the term is submitted in the search
		// view and a search in this country is dispatched.
		params?.searchTerm?.let {
			binding.searchView.setQuery(it, true)
			AppGlobals.checkNotFull(SearchE.Search(SearchId(country, it)))
		}
	}
}
