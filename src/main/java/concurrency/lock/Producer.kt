/*
 * Named zero-argument function type that returns T and can be written as a lambda.
 */
package concurrency.lock

fun interface Producer<out T> : () -> T
