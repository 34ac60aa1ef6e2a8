/*
 * Copies a collection's elements into arrays: a always returns an Object array, while b fills the
 * caller's array when it is large enough. Both treat collection.size only as a first guess and
 * walk the iterator, growing the array when it yields more elements than size said and trimming it
 * when it yields fewer.
 */
package kotlin.jvm.internal

import java.lang.reflect.Array as JArray

object j {

    @JvmField
    val a: Array<Any?> = arrayOfNulls<Any>(0)

    @JvmStatic
    @ac.a_2
    fun a(collection: Collection<*>): Array<Any?> {
        val size = collection.size
        var result: Array<Any?> = a
        if (size != 0) {
            val iterator = collection.iterator()
            if (iterator.hasNext()) {
                result = arrayOfNulls(size)
                var i = 0
                while (true) {
                    val next = i + 1
                    result[i] = iterator.next()
                    // Array is full: return it if the iterator is done; otherwise grow, since the
                    // collection may have gained elements after size was read.
                    if (next >= result.size) {
                        if (!iterator.hasNext()) {
                            return result
                        }
                        // grow by about half, capped just below Int.MAX_VALUE
                        var newSize = (next * 3 + 1) ushr 1
                        // For next = 4 the array grows to (13 ushr 1) = 6; for next above about
                        // 1.43 billion, 3*next+1 passes 32 bits and wraps, so the shifted value is
                        // no longer above next and the cap is used instead.
                        if (newSize <= next) {
                            newSize = 2147483645
                            if (next >= 2147483645) {
                                throw OutOfMemoryError()
                            }
                        }
                        result = result.copyOf(newSize)
                    } else if (!iterator.hasNext()) {
                        // The iterator ended before the array filled, so only the next elements
                        // actually written are kept.
                        result = result.copyOf(next)
                        return result
                    }
                    i = next
                }
            }
        }
        return result
    }

    @JvmStatic
    @ac.a_2
    fun b(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
        val size = collection.size
        var i = 0
        // Empty collection: the caller's array comes back with null in slot 0, if it has one.
        if (size == 0) {
            if (array.isNotEmpty()) {
                array[0] = null
            }
        } else {
            val iterator = collection.iterator()
            if (iterator.hasNext()) {
                // Reuse the caller's array when it fits; otherwise allocate one of the same
                // component type, so the result keeps the caller's runtime array type.
                var result: Array<Any?> = if (size <= array.size) {
                    array
                } else {
                    @Suppress("UNCHECKED_CAST")
                    JArray.newInstance(array.javaClass.componentType, size) as Array<Any?>
                }
                while (true) {
                    val next = i + 1
                    result[i] = iterator.next()
                    if (next >= result.size) {
                        if (!iterator.hasNext()) {
                            return result
                        }
                        // grow by about half, capped just below Int.MAX_VALUE
                        var newSize = (next * 3 + 1) ushr 1
                        if (newSize <= next) {
                            newSize = 2147483645
                            if (next >= 2147483645) {
                                throw OutOfMemoryError()
                            }
                        }
                        result = result.copyOf(newSize)
                    } else if (!iterator.hasNext()) {
                        // Here next is below the array length, so the caller's array gets a null
                        // right after its last element; a newly allocated array is trimmed
                        // instead.
                        if (result === array) {
                            array[next] = null
                            return array
                        }
                        return result.copyOf(next)
                    }
                    i = next
                }
            }
            // Reached when size was nonzero but the iterator yielded nothing.
            if (array.isNotEmpty()) {
                array[0] = null
            }
        }
        return array
    }
}
