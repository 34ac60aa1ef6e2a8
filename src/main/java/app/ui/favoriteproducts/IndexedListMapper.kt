/*
 * Looks up the element at an index and returns mapper's result for it.
 */
package app.ui.favoriteproducts

class IndexedListMapper(
    private val mapper: (Any?) -> Any,
    private val items: List<Nothing?>,
    private val kind: Int
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return mapper(items[index])
    }
}
