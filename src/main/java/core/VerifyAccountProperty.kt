/*
 * Keeps a property reference to AppState's verifyAccount for shared use.
 */
package core

object VerifyAccountProperty {
  val instance = AppState::verifyAccount
}
