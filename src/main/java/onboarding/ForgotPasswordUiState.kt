package onboarding

import shared.Text

/**
 * The message dialog of the forgot-password screen: its text, whether it is shown, and whether
 * the e-mail field is to be kept filled after a failed reset.
 */
data class ForgotPasswordUiState(
    val message: Text,
    val visible: Boolean = true,
    val fillEmail: Boolean = false,
)
