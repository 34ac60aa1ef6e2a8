/*
 * Named one-argument function type that a lambda can implement directly.
 */
package concurrency.lock

fun interface Mapper<in P, out R> : (P) -> R
