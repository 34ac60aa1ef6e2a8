/*
 * Wraps each new name in ChangeProductName and passes it to onAddFormEvent.
 */
package app.ui.favoriteproducts

class ProductNameChangeHandler(private val viewModel: WatchdogViewModel) : (String) -> Unit {

    override fun invoke(name: String) {
        viewModel.onAddFormEvent(ProductNameEvent.ChangeProductName(name))
    }
}
