/*
 * Minimal lock contract: one call acquires the lock and a matching call releases it.
 */
package concurrency.lock

interface Lock {
    fun lock()
    fun unlock()
}
