/*
 * Opens a partnership page for the user's country and logs an analytics event. The URL is a fixed
 * base with the raw value of the country ID appended. The same country ID is sent with the event,
 * and the analytics instance is taken from the Compose view.
 */
package app.myaccount

import android.content.Context
import androidx.compose.ui.platform.ComposeView
import app.events.AppGlobals
import app.ui.helpers.openUrl
import com.seldavel.tallerio.LocData
import zalbeLor.FE
import zalbeLor.logAnalyticsEvent

class PartnershipPageAction(
    private val locData: LocData,
    private val context: Context,
    private val composeView: ComposeView
) : () -> Unit {
    override fun invoke() {
        context.openUrl("https://www.partner.example/" + locData.countryID.value)
        logAnalyticsEvent(
            AppGlobals.analytics(composeView),
            FE.PartnershipPageOpened(locData.countryID))
    }
}
