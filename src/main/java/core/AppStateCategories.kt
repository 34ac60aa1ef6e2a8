/*
 * Exposes AppState's categories property as a reference usable as a getter function.
 */
package core

val AppStateCategories = AppState::categories
