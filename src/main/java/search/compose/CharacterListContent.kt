/*
 * Renders one clickable lazy-list item per character. Tapping one scrolls the shared list to the
 * first shop in the last group whose name starts with that character, ignoring case. The target
 * index counts the shops of every earlier group plus one header per group.
 */
package search.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.atom.timedValueOrNull
import app.theme.typography
import app.theme.ColorPalette
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CharacterListContent(
  private val characters: ArrayList<Char>,
  private val coroutineScope: CoroutineScope,
  private val listState: LazyListState,
  private val state: State<SearchCardState>
) : (LazyListScope) -> Unit {
  override fun invoke(scope: LazyListScope) {
    scope.items(characters) { character ->
      Text(
        text = character.toString(),
        textAlign = TextAlign.Center,
        style = typography.body2.copy(color = ColorPalette.textColor, fontWeight = FontWeight.SemiBold, lineHeight = 12.sp),
        modifier = Modifier
          .fillMaxWidth()
          .wrapContentHeight()
          .clickable {
            // `scrollToItem` suspends, so the jump runs in the given scope, and the state is read
            // at tap time rather than at composition.
            coroutineScope.launch {
              if (state.value.shops.isEmpty()) return@launch
              var rowsBefore = 0
              // Sums the rows of every group except the last, and a group whose value is null adds
              // zero.
              state.value.shops.entries.take(state.value.shops.entries.size - 1).forEach { entry ->
                rowsBefore += entry.value.timedValueOrNull()?.size ?: 0
              }
              val firstSnapItem = state.value.shops.entries.last().value.timedValueOrNull()?.indexOfFirst {
                it.name.startsWith(character, ignoreCase = true)
              } ?: (-1)

              // For example, with groups of 3 and 5 shops and a match at position 2 of the last
              // group, 2 + 3 + 2 headers gives item 7.
              val index = firstSnapItem + rowsBefore

              // Every group is preceded by its header item
              val finalIndex = index + state.value.shops.size
              if (firstSnapItem > -1) {
                listState.scrollToItem(finalIndex)
              }
            }
          }
      )
    }
  }
}
