/*
 * Iterates a DoubleArray by index y; reading past the end restores y and throws
 * NoSuchElementException instead of an index error.
 */
package kotlin.jvm.internal

import java.util.NoSuchElementException

class b(val array: DoubleArray) : Iterator<Double> {
    var y = 0

    override fun hasNext() = y < array.size

    override fun next(): Double {
        try {
            return array[y++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            y--
            throw NoSuchElementException(e.message)
        }
    }
}
