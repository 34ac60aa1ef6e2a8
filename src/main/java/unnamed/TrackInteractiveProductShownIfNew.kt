/*
 * Like the plain tracker but gated on feedProduct.productTracked. The event and log name
 * displayProduct while the flag lives on feedProduct, so only the first call per feed product
 * logs.
 */
package unnamed

import core.model.Product
import app.events.AppGlobals
import zalbeLor.EventLogger
import zalbeLor.FE
import kotlin.jvm.internal.Lambda

class TrackInteractiveProductShownIfNew(val feedProduct: Product, val displayProduct: Product) :
    Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        if (!feedProduct.productTracked) {
            // A missing analytics context still lets the flag be set, so this feed product's event
            // is never sent later.
            AppGlobals.analyticsContext()?.let { analytics ->
                EventLogger.logAnalyticsEvent(
                    analytics,
                    FE.InteractiveLeafletProductShowed.create(
                        displayProduct
                    )
                )
            }

            timber.log.Timber.d("InteractiveLeafletProductShowed: ${displayProduct.name}")
            feedProduct.productTracked = true
        }
    }
}
