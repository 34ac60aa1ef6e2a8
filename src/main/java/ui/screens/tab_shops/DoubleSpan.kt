/*
 * Lazy grid span function that gives each item two cells and ignores the span scope it receives.
 */
package ui.screens.tab_shops

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

object DoubleSpan : (LazyGridItemSpanScope) -> GridItemSpan by { it: LazyGridItemSpanScope -> GridItemSpan(2) }
