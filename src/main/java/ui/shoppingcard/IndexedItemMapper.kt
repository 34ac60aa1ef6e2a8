package ui.shoppingcard

class IndexedItemMapper(
    val mapper: (Any?) -> Any?,
    val items: ArrayList<Any?>
): (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Throws when index is outside items; mapper may receive null elements.
        return mapper(items[index])
    }
}
