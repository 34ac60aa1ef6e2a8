package core

/**
 * Property reference to AppState.calendarEvent; call it with an AppState to read the value.
 */
val CalendarEventAccessor = AppState::calendarEvent
