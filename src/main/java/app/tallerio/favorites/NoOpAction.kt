/*
 * Function object whose invoke does nothing, used as ShopItemCard's default click handler.
 */
package app.tallerio.favorites

object NoOpAction: () -> Unit {
    override fun invoke() {
    }
}
