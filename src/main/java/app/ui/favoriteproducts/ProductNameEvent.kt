/*
 * Sealed form events; the only case carries a new product name.
 */
package app.ui.favoriteproducts

sealed class ProductNameEvent {
    data class ChangeProductName(val name: String) : ProductNameEvent()
}
