/*
 * Each call produces a new ClassCache.Entry bound to the given cache.
 */
package reflect.cache

class CacheEntryFactory(val cache: ClassCache<Any, Any, Any>) : () -> ClassCache.Entry<Any, Any, Any>
{
    override fun invoke(): ClassCache.Entry<Any, Any, Any> =
        ClassCache.Entry(cache)
}
