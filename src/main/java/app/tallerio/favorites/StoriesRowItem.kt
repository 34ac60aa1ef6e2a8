/*
 * Renders a horizontally scrolling row inside a lazy list item, with one story card for each story
 * in the loaded list. Tapping a card sends a StoriesE.Open event that wraps that story, so stories
 * open wherever those events are handled.
 */
package app.tallerio.favorites

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.actions.Story
import app.atom.Content
import app.atom.ErrorWithMsg
import app.atom.TypedBase
import app.core.StoriesE
import app.events.AppGlobals.checkNotFull as sendEvent
import app.stories.StoriesItem

@ExperimentalUnsignedTypes
@Composable
fun LazyItemScope.StoriesRowItem(
    modifier: Modifier,
    horizontalPadding: Dp,
    verticalPadding: Dp,
    spacing: Dp,
    stories: TypedBase<ErrorWithMsg, List<Story>>,
) {

    // Remembered so the scroll offset survives recomposition of this item.
    val state = rememberScrollState()

    // Scrolling is applied before padding, so the padding scrolls with the cards, and
    // IntrinsicSize.Max makes the row as tall as its tallest card. The stories must already be
    // Content, because any other TypedBase fails the cast below with a ClassCastException.
    Row(
        modifier = modifier
            .horizontalScroll(
                state = state,
            )
            .padding(
                horizontal = horizontalPadding,
                vertical = verticalPadding,
            )
            .height(IntrinsicSize.Max),
        horizontalArrangement = Arrangement.spacedBy(
            space = spacing,
        ),
        verticalAlignment = Alignment.Top,
    ) {
        (stories as Content<List<Story>>).value.map {

            // Each onClick captures its own story, so a tap opens the story shown on that card.
            ShopStoryItemCardFromItem(
                item = it,
                onClick = {
                    sendEvent(StoriesE.Open(StoriesItem.StoryItem(it)))
                },
            )
        }
    }
}
