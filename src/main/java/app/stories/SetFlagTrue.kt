/*
 * Sets the held Boolean state to true each time it is invoked.
 */
package app.stories

import androidx.compose.runtime.MutableState

class SetFlagTrue(
    private val flagState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        flagState.value = true
    }
}
