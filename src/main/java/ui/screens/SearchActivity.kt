package ui.screens

import app.billing.ShopHelpers
import androidx.annotation.Keep
import common.ToolbarActivity
import databinding.SearchViewBinding

/**
 * The screen is built from the SearchViewBinding inflater and show.
 */
@Keep
class SearchActivity : ToolbarActivity(
    ShopHelpers.createScreenPresenter(SearchViewBinding::inflate, ::show)
)
