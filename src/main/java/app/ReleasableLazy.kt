package app

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlin.reflect.KProperty0
import kotlin.reflect.jvm.isAccessible

/** A lazily created value that can be released, so the next read creates it again. */
class ReleasableLazy<T>(private val create: () -> T) : ReadOnlyProperty<Any?, T> {
    private var value: T? = null
    private var created = false

    @Synchronized
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        if (!created) {
            value = create()
            created = true
        }
        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    @Synchronized
    fun release() {
        value = null
        created = false
    }
}

fun <T> releasableLazy(create: () -> T) = ReleasableLazy(create)

/** Releases the value behind a property delegated to [releasableLazy]. */
fun release(property: KProperty0<*>) {
    property.isAccessible = true
    (property.getDelegate() as? ReleasableLazy<*>)?.release()
}
