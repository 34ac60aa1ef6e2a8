/*
 * Iterates any object array by index y; reading past the end restores y and throws
 * NoSuchElementException instead of an index error.
 */
package kotlin.jvm.internal

import java.util.NoSuchElementException

class e<T>(val array: Array<T>) : Iterator<T> {
    var y = 0

    override fun hasNext() = y < array.size

    override fun next(): T {
        try {
            return array[y++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            y--
            throw NoSuchElementException(e.message)
        }
    }
}
