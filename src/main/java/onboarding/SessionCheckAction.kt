package onboarding

import app.activity.toAppCompatActivity
import app.compose.ContentScope
import core.SessionState
import core.model.Shop
import ui.screens.tabShoppingCard.ShopSelectedAction

// Kind 0 opens the learn-more screen for a logged-in session, any other kind passes the shop on.
class SessionCheckAction(
	private val kind: Int,
	private val session: Any,
	private val argument: Any,
) : () -> Unit {

	override fun invoke() {
		when(kind) {
			0 -> {
				(session as SessionState)
				// The cast above fails early for a non-SessionState; other session states do
				// nothing.
				if (session is SessionState.Logged) {
					OnboardingLetsLearnMoreScreen.startLetsLearnMore((argument as ContentScope).context.toAppCompatActivity(), true)
				}
			}
			else -> {
				(session as ShopSelectedAction)(argument as Shop)
			}
		}
	}
}
