/*
 * Picks one of three composables by kind, casting both untyped constructor values to the types the
 * chosen composable takes.
 */
package onboarding

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.leaflet.detail.PremiumGiftButton
import app.atom.Content
import app.onboarding.OnboardingContentParams
import ui.screens.onboarding.OnboardingLoginOptionsComposeActivity

// Kinds 0 and 1 render a button with the given modifier, any other kind the login options content.
class OnboardingComposableWrapper(
	private val kind: Int,
	private val modifier: Any?,
	private val onNavigateBack: Any,
) : @Composable () -> Unit {

	@Composable
	override fun invoke() {
		when(kind) {
			0 -> {
				// Kind 0 accepts a null modifier, while kind 1 needs a non-null Modifier.
				clickableUseMyCurrentLocationItem(modifier as Modifier?, onNavigateBack as () -> Unit)
			}
			1 -> {
				PremiumGiftButton(modifier as Modifier, onNavigateBack as () -> Unit)
			}
			else -> {
				// Here modifier must hold the activity and onNavigateBack the content params.
				Content(modifier as OnboardingLoginOptionsComposeActivity, onNavigateBack as OnboardingContentParams)
			}
		}
	}
}
