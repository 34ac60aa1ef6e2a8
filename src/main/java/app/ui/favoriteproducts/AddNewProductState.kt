/*
 * Holds the product name typed into the add form, empty by default.
 */
package app.ui.favoriteproducts

data class AddNewProductState(
    val productName: String = ""
)
