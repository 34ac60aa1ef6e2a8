/*
 * Builds one tab per title. The selected tab is the one whose position equals selectedTab.value,
 * and its label gets the primary colour.
 */
package ui.screens.tab_shops

import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.colorResource
import app.theme.typography
import kotlinx.coroutines.CoroutineScope
import sk.kimbinogreen.kimbino.R

@Composable
fun TabsRow(tabs: List<String>, selectedTab: MutableState<Int>, scope: CoroutineScope) {
    tabs.forEachIndexed { index, title ->
        val isSelected = selectedTab.value == index
        Tab(
                selected = isSelected,
                onClick = SelectTabAction(scope, index, selectedTab),
                text = { TabLabel(title = title, isSelected = isSelected) }
        )
    }
}

/**
 * A tab's title: primary colour when selected, secondary otherwise.
 */
@Composable
fun TabLabel(title: String, isSelected: Boolean) {
    Text(
        text = title,
        color = colorResource(if (isSelected) R.color.labels_primary else R.color.labels_secondary),
        style = typography().body2
    )
}
