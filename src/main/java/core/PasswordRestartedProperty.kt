/*
 * Provides one reusable property reference to AppState's passwordRestarted field.
 */
package core

object PasswordRestartedProperty {
  val instance = AppState::passwordRestarted
}
