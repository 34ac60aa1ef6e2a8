/*
 * Yields LongArray elements through nextLong by index y; reading past the end restores y and
 * throws NoSuchElementException instead.
 */
package kotlin.jvm.internal

import java.util.NoSuchElementException

class f(val array: LongArray) : bc.i0_2() {
    var y = 0

    override fun hasNext() = y < array.size

    override fun nextLong(): Long {
        try {
            return array[y++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            y--
            throw NoSuchElementException(e.message)
        }
    }
}
