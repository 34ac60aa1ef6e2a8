package core

/**
 * Property reference to AppState.lastEvent; call it with an AppState to read the value.
 */
val LastEventAccessor = AppState::lastEvent
