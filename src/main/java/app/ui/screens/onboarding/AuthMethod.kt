/*
 * Names the two sign-in methods that an account found by email lookup can report.
 */
package app.ui.screens.onboarding

sealed class AuthMethod {
    data object Email : AuthMethod()
    data object Google : AuthMethod()
}
