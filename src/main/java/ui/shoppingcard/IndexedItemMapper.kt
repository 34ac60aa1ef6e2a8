package ui.shoppingcard

class IndexedItemMapper(
    val mapper: (Any?) -> Any?,
    val items: ArrayList<Any?>
): (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        // Throws when p1 is outside items; mapper may receive null elements.
        return mapper(items[p1])
    }
}
