/*
 * Observable state whose update pairs a transform with a predicate on the state.
 */
package app.atom

interface StateStore<A : Any> : Observable<A> {
    fun update(transform: A.() -> A, onlyIf: A.() -> Boolean)
}
