/*
 * Wraps useMyCurrentLocationItem as a composable lambda, passing its stored text, description and
 * click handler.
 */
package onboarding

import androidx.compose.runtime.Composable

class ActionComposableLambda(
	private val text: Int,
	private val description: String,
	private val onClick: () -> Unit,
) : @Composable () -> Unit {

	@Composable
	override fun invoke() {
		useMyCurrentLocationItem(text, description, onClick)
	}
}
