/*
 * Zero-argument function type that supplies a T, creatable from a lambda.
 */
package concurrency.lock

fun interface Supplier<out T> : () -> T
