/*
 * Fills a LazyColumn with the city picker rows. When no search text is typed, a leading item shows
 * either the empty-state content or the chosen city. One row per entry in cities follows, and
 * every row sends taps to onCitySelected.
 */
package onboarding

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import core.CityID
import java.util.ArrayList

class CityListContent(
    val cityId: CityID?,
    val cities: List<CityID>,
    val searchQuery: MutableState<String>,
    val emptyStateContent: @Composable () -> Unit,
    val onCitySelected: CitySelectedHandler,
) : Function1<LazyListScope, Unit> {

    override fun invoke(LazyColumn: LazyListScope) {
        if (searchQuery.value.isEmpty()) {
            if (cityId == null) {
                LazyColumn.item { emptyStateContent() }
            } else {
                LazyColumn.item {
                    // The chosen city is drawn through PickCityLazyItem with index 0.
                    PickCityLazyItem(0, cityId, onCitySelected).invoke(this)
                }
            }
        }
        for (city in cities) {
            val key = city.id
            val name = city.name
            val handler = { onCitySelected(city) }
            // Rows are keyed by city.id, so ids must be unique within cities, as LazyColumn
            // requires.
            LazyColumn.item(key = key, contentType = "CityItem") {
                cityItem(title = name, onClick = handler)
            }
        }
    }
}
