/*
 * Declares a private identity function that returns the given list unchanged.
 */
package ui.ads

private val ListIdentity : (List<*>) -> List<*> = { it }
