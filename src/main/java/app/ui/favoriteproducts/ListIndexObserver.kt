/*
 * Reads the element at an index, which throws if it is out of range, then returns null.
 */
package app.ui.favoriteproducts

class ListIndexObserver(
    private val items: List<Any?>,
    private val kind: Int
) : (Int) -> Any? {
    override fun invoke(index: Int): Nothing? {
        items[index]
        return null
    }
}
