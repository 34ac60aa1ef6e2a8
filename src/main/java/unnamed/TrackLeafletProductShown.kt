/*
 * A callback that sends the interactive product-shown event for product and writes a debug line.
 * It then marks context as tracked without checking the flag first.
 */
package unnamed

import core.model.Product
import app.events.AppGlobals
import zalbeLor.EventLogger
import zalbeLor.FE
import kotlin.jvm.internal.Lambda

class TrackLeafletProductShown(val product: Product, val context: Product) :
    Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        AppGlobals.analyticsContext()?.let { analytics ->
            EventLogger.logAnalyticsEvent(
                analytics,
                FE.InteractiveLeafletProductShowed.create(product)
            )
        }

        val message = MixedHelpers.concat("InteractiveLeafletProductShowed: ", product.name)
        timber.log.Timber.d(message)
        // Set even when analytics was unavailable, so the flag reads true though no event was
        // sent.
        context.productTracked = true
    }
}
