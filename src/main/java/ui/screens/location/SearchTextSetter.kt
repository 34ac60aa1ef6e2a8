/*
 * Writes each new search text into the given state holder so the country grid re-filters on the
 * next composition.
 */
package ui.screens.location

import androidx.compose.runtime.MutableState

class SearchTextSetter(private val searchText: MutableState<String>) : (String) -> Unit {
    override fun invoke(text: String) {
        searchText.value = text
    }
}
