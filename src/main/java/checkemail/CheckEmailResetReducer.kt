package checkemail

import core.AppState

/** Forgets the last e-mail check. */
object CheckEmailResetReducer : (AppState) -> AppState {
    override fun invoke(state: AppState): AppState = state.copy(checkEmail = null)
}
