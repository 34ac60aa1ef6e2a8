/*
 * Animates the list back to its first item, but only when the stories state has a non-empty value.
 */
package ui

import androidx.compose.foundation.lazy.LazyListState
import app.actions.Story
import app.atom.ErrorWithMsg
import app.atom.TypedBase
import app.atom.timedValueOrNull

suspend fun TallerioScrollToTopCoroutine(items: TypedBase<ErrorWithMsg, List<Story>>?, listState: LazyListState) {
	if (items != null) {
		val storys = items.timedValueOrNull()
		if (storys != null && storys.isNotEmpty()) {
			listState.animateScrollToItem(0)
		}
	}
}
