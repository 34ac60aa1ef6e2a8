/*
 * Builds read-only getters over single fields of the app state. Each public function wraps one
 * property reference.
 */
package state

import core.AppState
import lens.Getter

/** Getters of the app state's fields, for the streams that select them. */
object AppStateSelectors {
    /**
     * The object has a getter and no setter, so these selections can be read but not written back.
     */
    private fun <B> of(read: (AppState) -> B): Getter<AppState, B> = object : Getter<AppState, B> {
        override val getter: (AppState) -> B = read
    }

    fun purchases() = of(AppState::purchases)
    fun session() = of(AppState::session)
    fun countryId() = of(AppState::countryID)
    fun location() = of(AppState::currentCity)
    fun pickedLocation() = of(AppState::selectedBranchId)
    fun inAppProducts() = of(AppState::skuInAppProducts)
    fun subsProducts() = of(AppState::skuSubsProducts)
    fun cancelPremium() = of(AppState::cancelPremium)
}
