/*
 * Serves as a DisposableEffect body: each run logs a PromoLeafletShow analytics event for the
 * promo through the app's analytics instance. The returned result's dispose does nothing, so
 * leaving composition undoes and logs nothing.
 */
package app.tallerio.favorites

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import app.events.AppGlobals
import core.model.LeafletThumbnail
import zalbeLor.EventLogger
import zalbeLor.FE

class PromoLeafletShowEffect(private val context: Context, private val promo: LeafletThumbnail.Promo) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {

        with(AppGlobals.analytics(context)) {
            val showAnalyticsEvent = FE.PromoLeafletShow(promo)
            EventLogger.logAnalyticsEvent(this, showAnalyticsEvent)
        }

        return object : DisposableEffectResult { override fun dispose() {} }
    }
}
