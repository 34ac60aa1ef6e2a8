package app.ui.favoriteproducts

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The constructor arguments are untyped and cast according to kind. A wrong type fails with a
 * ClassCastException.
 */
class SheetAndScrollActions(
    private val listState: Any,
    private val indexHolder: Any,
    private val directionState: Any,
    private val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        // Kind 0 hides the sheet and unfollows the product once it is gone; otherwise tracks the scroll direction.
        if (kind == 0) {
            val sheetState = indexHolder as SheetState
            (listState as CoroutineScope).launch {
                sheetState.hide()
            }.invokeOnCompletion(UnfollowOnSheetHidden(sheetState, directionState as UnfollowProductAction))
            return Unit
        }
        val firstVisible = (listState as LazyListState).firstVisibleItemIndex
        val indexState = indexHolder as MutableState<Int>
        val currentIndex = indexState.value
        val direction = directionState as MutableState<ScrollDirection>
        // -1 means no index has been recorded yet. The first call only stores the position and
        // leaves the direction unchanged.
        if (currentIndex == -1) {
            indexState.value = firstVisible
        } else {
            // Equal indices count as UP. From 3 to 5 gives DOWN, and from 5 to 5 gives UP.
            direction.value = if (firstVisible > indexState.value) ScrollDirection.DOWN else ScrollDirection.UP
            indexState.value = firstVisible
        }
        // Returns true only when the most recent direction is DOWN.
        return direction.value == ScrollDirection.DOWN
    }
}

/** Direction of the last list scroll; UNKNOWN until a second position has been seen. */
enum class ScrollDirection {
    UNKNOWN,
    UP,
    DOWN
}
