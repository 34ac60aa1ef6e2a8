/*
 * Callback that writes each received text into the given Compose state.
 */
package ui

import androidx.compose.runtime.MutableState

class NameStateUpdater(private val state: MutableState<String>) : (String) -> Unit {
    override fun invoke(text: String) {
        state.value = text
    }
}
