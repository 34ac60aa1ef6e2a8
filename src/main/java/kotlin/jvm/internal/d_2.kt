/*
 * Yields IntArray elements through nextInt by index y; reading past the end restores y and throws
 * NoSuchElementException instead.
 */
package kotlin.jvm.internal

import java.util.NoSuchElementException

class d_2(val array: IntArray) : bc.h0_2() {
    var y = 0

    override fun hasNext() = y < array.size

    override fun nextInt(): Int {
        try {
            return array[y++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            y--
            throw NoSuchElementException(e.message)
        }
    }
}
