/*
 * Lock whose lock and unlock do nothing, for places that need a Lock without synchronization.
 */
package concurrency.lock

object NoOpLock : Lock {
    override fun lock() = Unit
    override fun unlock() = Unit
}
