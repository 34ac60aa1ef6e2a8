/*
 * Jumps the list to its first item without animation when the selection is non-null.
 */
package onboarding

import androidx.compose.foundation.lazy.LazyListState
import core.CityID

suspend fun scrollToTopIfSelected(
	selectedCountry: CityID?,
	listState: LazyListState
) {
	selectedCountry?.let {
		listState.scrollToItem(0)
	}
}
