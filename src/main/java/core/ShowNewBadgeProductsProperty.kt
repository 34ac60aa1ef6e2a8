/*
 * Exposes a function reference that reads the new-badge products flag from an AppState.
 */
package core

internal object ShowNewBadgeProductsProperty {
    fun showNewBadgeProductsProperty(): (AppState) -> Boolean = AppState::showNewBadgeProductsList
}
