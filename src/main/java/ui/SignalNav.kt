/*
 * Wraps a navigation value; navCopy holds the same reference as nav.
 */
package ui

data class SignalNav<A>(val nav: A) {
	val navCopy: A = nav
}
