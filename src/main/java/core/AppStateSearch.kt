/*
 * Exposes AppState's search property as a reference usable as a getter function.
 */
package core

val AppStateSearch = AppState::search
