/*
 * Chooses between two onboarding composables by kind, casting both untyped arguments for the
 * chosen one.
 */
package onboarding

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.screens.onboarding.ContinueWithEmailUi
import app.ui.screens.onboarding.WelcomeBackComponents

// Kind 0 shows the provider dialog, any other kind the email bubble.
class ComposableLambdaWrapper(private val kind: Int, private val first: Any, private val second: Any) :
		@Composable () -> Unit {

	@Composable
	override fun invoke() {
		when(kind) {
			// Kind 0 needs first to be a ProviderInfo and second a no-argument callback; other
			// kinds need a Modifier and a String.
			0 -> ContinueWithEmailUi.ProviderNotSupportedDialog(
				state = first as ProviderInfo,
				onDismiss = second as () -> Unit
			)
			else -> WelcomeBackComponents.EmailBubble(modifier = first as Modifier, email = second as String)
		}
	}
}
