/*
 * A click handler usable wherever a () -> Unit is expected. Each call first logs the
 * HomePageButtonAddStores feature event and then sends an UpdateBottomBarE that switches to the
 * SHOPS tab.
 */
package app.tallerio.favorites

import android.content.Context
import app.events.AppGlobals.analytics as getAnalytics3
import app.events.AppGlobals.checkNotFull as sendEvent
import app.zalbeLor.FeatureType
import core.Tab
import core.UpdateBottomBarE
import zalbeLor.FE
import zalbeLor.logAnalyticsEvent
import ui.screens.onboarding.LoginEntryPoint

@ExperimentalUnsignedTypes
class AddStoresClick(
    private val context: Context,
) : () -> Unit {

    override fun invoke() {
        logAnalyticsEvent(
            analytics = getAnalytics3(context),
            event = FE.Feature(
                featureType = FeatureType.HomePageButtonAddStores,
            ),
        )

        // The target tab and the NavigateToMyShopsTab login flow travel together in one event, so
        // whatever receives it gets both at once.
        sendEvent(UpdateBottomBarE(
            tab = Tab.SHOPS,
            loginFlow = LoginEntryPoint.NavigateToMyShopsTab,
        ))
    }
}
