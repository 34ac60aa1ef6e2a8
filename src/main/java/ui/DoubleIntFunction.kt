/*
 * Returns its argument doubled, for example 21 gives 42.
 */
package ui

object DoubleIntFunction : Function1<Int, Int> {
    override fun invoke(from: Int): Int {
        return from * 2
    }
}
