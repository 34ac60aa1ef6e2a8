/*
 * Holds per-class caches keyed by Java Class, each built by ClassValueCompat from a compute
 * function.
 */
package reflect.cache

import classifiers.ReflectionCacheEntries
import java.util.concurrent.ConcurrentHashMap

object KotlinClassCache {
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getOrCreateKClass(jClass: Class<T>): KClassImpl<T> =
        kClassImplCache[jClass] as KClassImpl<T>

    val kClassImplCache = ClassValueCompat { KClassImpl(it) }
    val kClassInfoCache = ClassValueCompat { KClassInfo(it) }

    private val registeredAnnotationsCache =
        ClassValueCompat { _ -> ConcurrentHashMap<Any, Any>() }

    /**
     * Both reflection caches resolve the KClassImpl first and differ only in the boolean passed to
     * create.
     */
    private val reflectionNoInherit = ClassValueCompat { ReflectionCacheEntries.create(getOrCreateKClass(it), true) }


    private val reflectionInherit = ClassValueCompat { ReflectionCacheEntries.create(getOrCreateKClass(it), false) }
}
