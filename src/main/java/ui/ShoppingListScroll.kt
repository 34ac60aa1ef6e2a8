/*
 * After a 300 ms delay, animates scrolling to the index equal to the item count.
 */
package ui

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.delay

suspend fun ShoppingListScroll(listState: LazyListState) {
    delay(300)

    val total = listState.layoutInfo.totalItemsCount
    listState.animateScrollToItem(total)
}
