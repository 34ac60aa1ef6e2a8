package app.ui.favoriteproducts

// Item content type: every item has none
class NullItemAccessor(
    private val items: java.util.ArrayList<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Nothing? {
        // Read only so that an out-of-range index throws IndexOutOfBoundsException.
        items[index]
        return null
    }
}
