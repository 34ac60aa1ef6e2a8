/*
 * Registration screen options; by default the toolbar is shown and the login entry point is
 * LoginEntryPoint.No.
 */
package ui.user

import androidx.annotation.Keep
import ui.screens.onboarding.LoginEntryPoint

@Keep
data class RegistrationParams(
	val withToolbar: Boolean = true,
	val loginFlowParams: LoginEntryPoint = LoginEntryPoint.No
)
