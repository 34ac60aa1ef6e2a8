package core

/**
 * Property reference to AppState.eventTallerio; call it with an AppState to read it.
 */
val EventTallerioAccessor = AppState::eventTallerio
