/*
 * Tab click handler that launches a coroutine in scope, which sets selectedTab to this tab's index
 * through SelectedTabUpdate.
 */
package ui.screens.tab_shops

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SelectTabAction(
        val scope: CoroutineScope, val index: Int, val selectedTab: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        scope.launch { SelectedTabUpdate(index, selectedTab)(this) }
    }
}
