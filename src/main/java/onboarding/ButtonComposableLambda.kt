/*
 * Wraps useMyClosestCityItem as a composable lambda with the stored click handler and text.
 */
package onboarding

import androidx.compose.runtime.Composable

class ButtonComposableLambda(private val onClick: () -> Unit, private val text: String) :
		@Composable () -> Unit {

	@Composable
	override fun invoke() {
		useMyClosestCityItem(onClick, text)
	}
}
