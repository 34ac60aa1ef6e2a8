/*
 * Unchecked exception that wraps another throwable and keeps it as the cause.
 */
package gr

class AtomListenerException(e: Throwable) : RuntimeException(e)
