package reflect.cache

import cache.ComputeCache

object ClassValueCompat {

    // Probed at initialization; the map-based cache is used either way
    private val useClassValue = try {
        Class.forName("java.lang.ClassValue")
        true
    }catch (e: Throwable) { false }

    /**
     * Each call wraps compute in its own new ComputeCache.
     */
    operator fun invoke(compute: (Class<*>) -> Any): ComputeCache =
        ComputeCache(compute)
}
