package password

import core.AppState

/** Forgets the result of the last password change. */
object ChangePasswordReset : (AppState) -> AppState {
    override fun invoke(state: AppState): AppState = state.copy(passwordChange = null)
}
