/*
 * No-argument function that does nothing when invoked, so it can serve as a default callback.
 */
package ui.screens.tab_shops

object EmptyAction : () -> Unit by {
}
