package ui

import android.content.Context
import android.content.Intent
import app.zalbeLor.FeatureType
import app.gson
import com.seldavel.tallerio.TallerioFilter
import app.activity.findActivity
import favourites.tallerio.TallerioBundle
import zalbeLor.EventLogger
import zalbeLor.FE
import app.billing.TallerioBundleMapper
import app.events.AppGlobals
import tracking.ScreenSource
import ui.screens.tabTallerio.TallerioComposeAct

class OpenTallerioAction(
    private val context: Context,
    private val filter: TallerioFilter
) : () -> Unit {
    /**
     * Logs the tallerio screen open, starts the tallerio activity with the filter serialised as
     * JSON, then logs the feature event.
     */
    override fun invoke() {
        val context = context
        val bundle = TallerioBundleMapper.fromFilter(filter)
        EventLogger.logScreenOpened(
            AppGlobals.analytics(context),
            ScreenSource.TabTallerio
        )
        val activity = context.findActivity()
        // If starting the activity throws, the feature event below is still logged.
        try {
            val intent = Intent(activity, TallerioComposeAct::class.java)
            // The extra key is the bundle class name; the receiving activity must read it with the
            // same key and deserialise it as TallerioBundle.
            intent.putExtra(
                TallerioBundle::class.java.getName(),
                gson.toJson(bundle, TallerioBundle::class.java)
            )
            activity.startActivity(intent)
        } catch (e: Exception) {
        }
        val logger = EventLogger
        val analytics = AppGlobals.analytics(context)
        logger.logAnalyticsEvent(analytics, FE.Feature(FeatureType.HomePageArrowShowMoreNewOffers))
    }
}
