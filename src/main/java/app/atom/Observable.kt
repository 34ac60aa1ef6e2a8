/*
 * Holds a current value and lets callers add listeners; observe returns a function used to
 * unsubscribe.
 */
package app.atom

interface Observable<out A> {
    val value: A
    fun observe(listener: (A) -> Unit): () -> Unit
}
