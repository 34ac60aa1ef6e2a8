package app.ui.favoriteproducts

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.billing.FlowHelpers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class WatchdogViewModel(
    application: Application
) : AndroidViewModel(application) {

    /**
     * The state is private, so only this view model can change it.
     */
    private val state = MutableStateFlow(AddNewProductState())

    val scope = FlowHelpers.asStateFlow(state)

    /** A change in the add form: the typed name becomes the form's product name. */
    fun onAddFormEvent(event: ProductNameEvent) {
        when (event) {
            is ProductNameEvent.ChangeProductName -> state.update { it.copy(productName = event.name) }
        }
    }
}
