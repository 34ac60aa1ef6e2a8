/*
 * Renders the country search as one lazy-list item, reading the expanded flag and query from the
 * given states and passing callbacks that forward to countryState and picker. Each callback is
 * remembered keyed on its owner, so CountrySearch keeps getting the same instances across
 * recompositions until that owner changes.
 */
package onboarding

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import countries.CountryListState

class PickCountryItem(
    val countryState: CountryListState,
    val picker: AddLocationModel,
    val expanded: MutableState<Boolean>,
    val query: MutableState<String>
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        val isExpanded = expanded.value
        val queryValue = query.value
        val onQueryChange = remember(countryState) {
            { countryState.onQueryChange() }
        }
        val onDismissRequest = remember(countryState) {
            { countryState.dismiss() }
        }
        val onSelect = remember(picker) {
            picker::selectCountry
        }

        CountrySearch(
            isExpanded,
            queryValue,
            onQueryChange,
            onDismissRequest,
            onSelect
        )
    }
}
