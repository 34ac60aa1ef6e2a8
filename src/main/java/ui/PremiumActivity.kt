package ui

import app.billing.ShopHelpers
import common.Navigation
import common.ToolbarActivity
import databinding.TabPremiumBinding
import views.whenLaidOut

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

/** Wires the premium screen once its layout is laid out and attached. */
private fun premiumTab(binding: TabPremiumBinding) {
    binding.rootLayout.whenLaidOut(TallerioFullscreenAttach(binding))
}
