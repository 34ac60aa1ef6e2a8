/*
 * Reads the possibly null login result from the app state, for use with select in WelcomeBack.
 */
package app.ui.screens.onboarding

import app.atom.ErrorWithMsg
import app.atom.TypedBase
import core.AppState
import core.Session

object LoginStateSelector : (AppState) -> (TypedBase<ErrorWithMsg, Session>?) {
    override fun invoke(state: AppState): TypedBase<ErrorWithMsg, Session>? {
        return state.loginState
    }
}
