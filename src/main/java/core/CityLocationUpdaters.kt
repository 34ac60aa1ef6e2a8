package core

/** The city list has no location for the current city: nothing more can be taken from it. */
object CityLocationNullUpdater : (AppState) -> AppState {
    override fun invoke(state: AppState): AppState = state.copy(cityIdUpdatedWithLocation = true)
}

/** No city list is known for the country: the refresh is asked for again on the next start. */
object CityListEmptyUpdater : (AppState) -> AppState {
    override fun invoke(state: AppState): AppState = state.copy(cityIdUpdatedWithLocation = false)
}

/** The current city already has its location. */
object CityLocationAlreadySetUpdater : (AppState) -> AppState {
    override fun invoke(state: AppState): AppState = state.copy(cityIdUpdatedWithLocation = true)
}
