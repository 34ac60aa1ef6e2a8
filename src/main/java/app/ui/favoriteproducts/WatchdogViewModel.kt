package app.ui.favoriteproducts

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.billing.FlowHelpers
import kotlinx.coroutines.flow.MutableStateFlow

class WatchdogViewModel(
    application: Application
) : AndroidViewModel(application) {

    /**
     * The state is private, so only this view model can change it.
     */
    private val state = MutableStateFlow(AddNewProductState())

    val scope = FlowHelpers.asStateFlow(state)
}
