package ui.screens.tab_shops

import androidx.compose.material.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

@Composable
private fun TabsRow(tabs: List<String>, selectedTab: MutableState<Int>, scope: CoroutineScope) {
    // Tabs are matched to selectedTab by their position in the list. Reading selectedTab.value
    // here makes every tab recompose when the selection changes.
    tabs.forEachIndexed { index, title ->
        val isSelected = selectedTab.value == index
        Tab(
                selected = isSelected,
                onClick = SelectTabAction(scope, index, selectedTab),
                text = { TabLabel(title = title, isSelected = isSelected) }
        )
    }
}
