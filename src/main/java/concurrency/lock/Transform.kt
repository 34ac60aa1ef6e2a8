/*
 * Named function type from P to R, implementable by a lambda.
 */
package concurrency.lock

fun interface Transform<in P, out R> : (P) -> R
