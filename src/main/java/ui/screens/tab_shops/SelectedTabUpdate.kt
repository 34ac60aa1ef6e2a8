/*
 * Writes index into selectedTab, so Compose readers of that state recompose with the new tab.
 */
package ui.screens.tab_shops

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class SelectedTabUpdate(val index: Int, val selectedTab: MutableState<Int>) {
    suspend operator fun invoke(scope: CoroutineScope) {
        selectedTab.value = index
    }
}
