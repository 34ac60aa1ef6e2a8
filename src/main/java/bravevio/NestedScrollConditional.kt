package bravevio

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import app.ui.common2.ModalSheetState
import app.ui.common2.SwipeableNestedScrollConnection

class NestedScrollConditional(
    private val sheetState: ModalSheetState
) : (Modifier) -> Modifier {
    /**
     * A new connection is built on every call, so none is shared between sheets.
     */
    override fun invoke(modifier: Modifier): Modifier {
        // Starts from a fresh Modifier; the incoming one is not chained.
        return Modifier.nestedScroll(
            SwipeableNestedScrollConnection(sheetState)
        )
    }
}
