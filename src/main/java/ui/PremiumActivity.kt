package ui

import app.billing.ShopHelpers
import common.Navigation
import common.ToolbarActivity
import databinding.TabPremiumBinding

/**
 * Premium tab content shown under a toolbar with up navigation.
 */
class PremiumActivity : ToolbarActivity(
    ShopHelpers.createScreenPresenter(
        bindingProvider = TabPremiumBinding::inflate,
        content = ::premiumTab
    ),
    Navigation.UP
)
