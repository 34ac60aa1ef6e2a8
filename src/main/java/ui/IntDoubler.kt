package ui

/**
 * Doubles its argument; Int multiplication wraps on overflow, so Int.MAX_VALUE gives -2.
 */
class IntDoubler : (Int) -> Int {
    override fun invoke(p1: Int): Int {
        return p1 * 2
    }

    companion object {
        val INSTANCE = IntDoubler()
    }
}
