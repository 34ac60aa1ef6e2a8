/*
 * Exposes AppState's checkEmail property as a reference usable as a getter function.
 */
package core

val AppStateCheckEmail = AppState::checkEmail
