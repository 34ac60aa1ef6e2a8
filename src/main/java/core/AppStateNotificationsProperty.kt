/*
 * Holds a reflective reference to the notifications property of AppState, with its value type left
 * unknown.
 */
package core

import kotlin.reflect.KProperty1

private val AppStateNotificationsProperty: KProperty1<AppState, *> = AppState::notifications
