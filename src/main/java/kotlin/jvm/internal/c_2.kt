/*
 * Iterates a FloatArray by index y; reading past the end restores y and throws
 * NoSuchElementException instead of an index error.
 */
package kotlin.jvm.internal

import java.util.NoSuchElementException

class c_2(val array: FloatArray) : Iterator<Float> {
    var y = 0

    override fun hasNext() = y < array.size

    override fun next(): Float {
        try {
            return array[y++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            y--
            throw NoSuchElementException(e.message)
        }
    }
}
