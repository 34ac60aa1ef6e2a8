/*
 * Holds an optional email; toString prints it as ParamsContinueEmail.
 */
package onboarding

data class ContinueEmailParams(
	val email: String?,
) {
	override fun toString(): String = "ParamsContinueEmail(email=$email)"
}
