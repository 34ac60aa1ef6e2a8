/*
 * Maps a list position to the result of mapper on that element.
 */
package app.ui.favoriteproducts

class IndexedItemMapper(
    private val mapper: (Any?) -> Any,
    private val items: java.util.ArrayList<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return mapper(items[index])
    }
}
