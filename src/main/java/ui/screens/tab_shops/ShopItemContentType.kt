/*
 * Gives every grid item the same content type, whatever its index.
 */
package ui.screens.tab_shops

object ShopItemContentType: (Int)->Any {
    override fun invoke(index: Int): Any {
        return "ShopItemCardItem"
    }
}
