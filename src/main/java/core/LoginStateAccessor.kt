/*
 * Member reference to AppState.loginState; invoke it with an AppState to read it.
 */
package core

val LoginStateAccessor = AppState::loginState
