/*
 * Holds one shared coroutine Mutex, exposed to Java as a static field.
 */
package app.advertising

object AdvertisingIds {
    @JvmField
    val logger = kotlinx.coroutines.sync.Mutex()
}
