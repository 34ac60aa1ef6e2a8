/*
 * Member reference to AppState.cancelPremium; invoke it with an AppState to read it.
 */
package core

val CancelPremiumAccessor = AppState::cancelPremium
