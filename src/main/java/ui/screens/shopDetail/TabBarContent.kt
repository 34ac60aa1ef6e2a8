/*
 * Draws one Material tab per title and keeps the selection in a shared MutableIntState, so every
 * reader of that state sees the chosen index.
 */
package ui.screens.shopDetail

import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.res.colorResource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import sk.kimbinogreen.kimbino.R

class TabBarContent(
    val tabs: List<String>,
    val selectedState: MutableIntState,
    val scope: CoroutineScope,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // A tab's index is its list position; a state value outside the list highlights no tab.
        tabs.forEachIndexed { index, title ->
            val selected = selectedState.intValue == index
            // The selected tab's label uses labels_primary and the others labels_secondary, so
            // writing the state recolours the labels.
            Tab(
                selected = selected,
                onClick = {
                    scope.launch {
                        selectedState.intValue = index
                    }
                },
                text = { Text(text = title, color = colorResource(if (selected) R.color.labels_primary else R.color.labels_secondary)) }
            )
        }
    }
}
