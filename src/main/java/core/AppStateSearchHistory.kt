/*
 * Exposes AppState's searchHistory property as a reference usable as a getter function.
 */
package core

val AppStateSearchHistory = AppState::searchHistory
