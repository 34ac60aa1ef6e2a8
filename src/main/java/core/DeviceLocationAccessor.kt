/*
 * Member reference to AppState.deviceLocation; invoke it with an AppState to read it.
 */
package core

val DeviceLocationAccessor = AppState::deviceLocation
