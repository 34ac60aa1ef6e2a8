/*
 * Exposes AppState's registration property as a reference usable as a getter function.
 */
package core

val AppStateRegistration = AppState::registration
