/*
 * Exposes a property reference to AppState's cardForm as a shared singleton value.
 */
package core

object CardFormProperty {
  val instance = AppState::cardForm
}
