package ui.shoppingcard

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/** Makes a grid item span two columns. */
class GridFullSpan : Function1<LazyGridItemSpanScope, GridItemSpan> {

    /**
     * The scope is ignored, and the span is fixed at 2 rather than maxLineSpan.
     */
    override fun invoke(scope: LazyGridItemSpanScope): GridItemSpan =
        GridItemSpan(currentLineSpan = 2)
}
