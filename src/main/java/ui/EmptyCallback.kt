/*
 * Shared no-op callback, used as the initial back action.
 */
package ui

val EmptyCallback: () -> Unit = {}
