/*
 * Pairs an e-mail with an auth method; toString labels the pair Params.
 */
package onboarding

import app.ui.screens.onboarding.AuthMethod

data class SignInParams(
	val email: String,
	val provider: AuthMethod
) {
	override fun toString(): String = "Params(email=$email, provider=$provider)"
}
