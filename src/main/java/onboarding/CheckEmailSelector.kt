/*
 * Selector that reads the checkEmail field from an AppState, typed as Any?.
 */
package onboarding

import core.AppState

object CheckEmailSelector : (AppState) -> Any? {
    override fun invoke(state: AppState): Any? = state.checkEmail
}
