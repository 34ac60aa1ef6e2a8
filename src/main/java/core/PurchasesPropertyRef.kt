/*
 * Keeps a file-private property reference to AppState.purchases, usable as a getter.
 */
package core

private val PURCHASES = AppState::purchases
