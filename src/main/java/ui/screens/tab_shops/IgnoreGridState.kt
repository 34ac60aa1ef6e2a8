/*
 * Callback that takes a lazy grid state and does nothing with it.
 */
package ui.screens.tab_shops

import androidx.compose.foundation.lazy.grid.LazyGridState

object IgnoreGridState : (LazyGridState) -> Unit by { it: LazyGridState ->
}
