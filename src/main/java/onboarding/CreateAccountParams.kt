/*
 * Holds a non-null email; toString prints it as ParamsCreateAccount.
 */
package onboarding

data class CreateAccountParams(
	val email: String,
) {
	override fun toString(): String = "ParamsCreateAccount(email=$email)"
}
