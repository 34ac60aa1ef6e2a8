/*
 * Action that only debug-logs the given pixel URL, printing null as "null".
 */
package app.tallerio.favorites

import timber.log.Timber

class LogPartnerPixelAction(val pixelUrl: String?) : () -> Unit {
    override fun invoke() {
        Timber.d("PartnerTrackingPixel: $pixelUrl")
    }
}
