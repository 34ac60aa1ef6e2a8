/*
 * Doubles an Int; results past its range wrap, so Int.MAX_VALUE gives -2.
 */
package ui

class IntDoubler : (Int) -> Int {
    override fun invoke(value: Int): Int {
        return value * 2
    }

    companion object {
        val INSTANCE = IntDoubler()
    }
}
