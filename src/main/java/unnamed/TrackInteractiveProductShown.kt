/*
 * A no-argument callback that sends the interactive product-shown event for product, writes a
 * debug line and then flags context as tracked, whatever the flag was before.
 */
package unnamed

import core.model.Product
import app.events.AppGlobals
import zalbeLor.EventLogger
import zalbeLor.FE
import kotlin.jvm.internal.Lambda

class TrackInteractiveProductShown(val product: Product, val context: Product) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // With no analytics context the event is skipped, but the debug line and the flag still
        // run.
        AppGlobals.analyticsContext()?.let { analytics ->
            EventLogger.logAnalyticsEvent(
                analytics,
                FE.InteractiveLeafletProductShowed.create(product)
            )
        }

        val message = MixedHelpers.concat("InteractiveLeafletProductShowed: ", product.name)
        timber.log.Timber.d(
            message
        )
        context.productTracked = true
    }
}
