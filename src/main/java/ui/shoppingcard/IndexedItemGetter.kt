package ui.shoppingcard

class IndexedItemGetter(
    val items: List<Any?>
): (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The element is discarded, but an out-of-range index still throws.
        items[index]
        // The content type is always null
        return null
    }
}
