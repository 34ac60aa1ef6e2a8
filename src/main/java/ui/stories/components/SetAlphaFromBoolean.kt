/*
 * Converts an optional flag into an alpha value: true gives 1, and both false and null give 0.
 */
package ui.stories.components

import androidx.compose.runtime.MutableState

internal class SetAlphaFromBoolean(
    private val alpha: Boolean?,
    private val history: MutableState<Float>,
) : () -> Unit {
    override fun invoke() {
        history.value = when (alpha) {
            true -> 1f
            false -> 0f
            else -> 0f
        }
    }
}
