/*
 * Exposes a function reference that reads the similar-shops value from an AppState.
 */
package core

internal object ShopsSimilarProperty {
    fun shopsSimilarProperty(): (AppState) -> Any? = AppState::shopsSimilar
}
