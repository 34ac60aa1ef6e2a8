/*
 * Holds a reflective reference to the userTrackerIds property of AppState, with its value type
 * left unknown.
 */
package core

import kotlin.reflect.KProperty1

private val AppStateUserTrackerIdsProperty: KProperty1<AppState, *> = AppState::userTrackerIds
