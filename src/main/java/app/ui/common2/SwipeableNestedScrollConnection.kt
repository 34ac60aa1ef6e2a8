/*
 * Passes nested scroll and fling events from a scrolling child to a SwipeableState, so the sheet
 * moves together with the content. Upward drags go to the sheet before the child, and any drag
 * left over goes to the sheet afterwards. The suppressions allow calls to SwipeableState members
 * outside their normal visibility.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.common2

import androidx.compose.material.SwipeableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

class SwipeableNestedScrollConnection(
    private val swipeState: SwipeableState<*>
) : NestedScrollConnection {

    override fun onPreScroll(
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        val delta = available.y
        // Only upward finger drags (negative y) are handled before the child. For example, with a
        // drag of -30 px the sheet consumes what it can and the child gets the rest.
        return if (delta < 0 && source == NestedScrollSource.Drag) {
            swipeState.performDrag(delta).let {
                Offset(x = 0f, y = it)
            }
        } else {
            Offset.Zero
        }
    }

    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        return if (source == NestedScrollSource.Drag) {
            swipeState.performDrag(available.y).let {
                Offset(x = 0f, y = it)
            }
        } else {
            Offset.Zero
        }
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        // While the sheet is above its lower bound, an upward fling goes to the sheet alone, and
        // all of the velocity is reported as consumed.
        return if (available.y < 0 && swipeState.offset.value > swipeState.minBound) {
            swipeState.performFling(velocity = available.y)
            available
        } else {
            Velocity.Zero
        }
    }

    override suspend fun onPostFling(
        consumed: Velocity,
        available: Velocity
    ): Velocity {
        // Any velocity the child left, in either direction, settles the sheet and is reported as
        // fully consumed.
        swipeState.performFling(velocity = available.y)
        return available
    }
}
