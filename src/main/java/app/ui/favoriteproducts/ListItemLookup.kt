/*
 * Returns null for every index once the element at that index has been read.
 */
package app.ui.favoriteproducts

class ListItemLookup(private val items: List<Nothing?>) : (Int) -> Any? {
    override fun invoke(index: Int): Nothing? {
        items[index]
        return null
    }
}
