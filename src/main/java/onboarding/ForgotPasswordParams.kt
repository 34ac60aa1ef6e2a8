/*
 * Holds a non-null email; toString prints it as ParamsForgotPassword.
 */
package onboarding

data class ForgotPasswordParams(
	val email: String,
) {
	override fun toString(): String = "ParamsForgotPassword(email=$email)"
}
