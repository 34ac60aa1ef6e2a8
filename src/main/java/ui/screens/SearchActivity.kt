package ui.screens

import app.billing.ShopHelpers
import androidx.annotation.Keep
import common.ToolbarActivity
import databinding.SearchScreenBinding
import views.whenLaidOut

/**
 * The screen is built from the SearchScreenBinding inflater and show.
 */
@Keep
class SearchActivity : ToolbarActivity(
    ShopHelpers.createScreenPresenter(SearchScreenBinding::inflate, ::show)
)

/** Wires the search screen's streams once its layout is laid out and attached. */
private fun show(binding: SearchScreenBinding) {
    binding.rootLayout.whenLaidOut(SearchScreenSetup(binding))
}
