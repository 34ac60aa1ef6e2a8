/*
 * Exposes AppState's general property as a reference usable as a getter function.
 */
package core

val AppStateGeneral = AppState::general
