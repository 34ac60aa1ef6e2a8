/*
 * Animates the list back to its first item when the query is empty; otherwise it does nothing.
 */
package onboarding

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

suspend fun scrollToTopIfEmptyEffect(
	listState: LazyListState,
	query: MutableState<String>
) {
	if (query.value.isEmpty()) {
		listState.animateScrollToItem(0)
	}
}
