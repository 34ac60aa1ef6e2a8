/*
 * Selector returning the app state's logout state, an error-or-value wrapper that may be null.
 */
package app.myaccount

import core.AppState
import core.LogoutState
import app.atom.ErrorWithMsg
import app.atom.TypedBase

object SelectLogoutState : Function1<AppState, TypedBase<ErrorWithMsg, LogoutState>?> {

    override operator fun invoke(state : AppState) : TypedBase<ErrorWithMsg, LogoutState>? {

        return state.logoutState

    }
}
