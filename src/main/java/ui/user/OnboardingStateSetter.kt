/*
 * Callback that writes each received Boolean into the held Compose state.
 */
package ui.user

import androidx.compose.runtime.MutableState

class OnboardingStateSetter(val state: MutableState<Boolean>) : (Boolean) -> Unit {
	override fun invoke(value: Boolean) {
		state.value = value
	}
}
