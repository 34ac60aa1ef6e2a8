/*
 * Shows a loading placeholder for the stories row. It lays out five placeholder cards with the
 * same scroll, padding, spacing and height rules as StoriesRowItem, so the two rows are sized
 * alike.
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

@ExperimentalUnsignedTypes
@Composable
fun LazyItemScope.StoriesRowPlaceholder(
    horizontalPadding: Dp,
    verticalPadding: Dp,
    spacing: Dp,
) {
    // Unlike StoriesRowItem, this row starts from a new Modifier instead of one passed in by the
    // caller, and it remembers its scroll state inline.
    Row(
        modifier = Modifier
            .horizontalScroll(
                state = rememberScrollState(),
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
        // The count is fixed at five, whatever number of stories later loads.
        repeat(
            times = 5,
        ) {
            ShopStoryItemCardPlaceholder()
        }
    }
}
