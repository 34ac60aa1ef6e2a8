/*
 * A callable that writes a debug log line describing a tracked event.
 */
package app.core

import android.util.Log

class OfferistaTrackLogger(private val event: OfferistaE) : () -> Unit {
    override fun invoke() {
        // Throws ClassCastException unless the event is a Track.
        Log.d("Offerista", "PartnerData Offerista tracked: ${(event as OfferistaE.Track).type.typeName} ${event.debugShopName} ${event.partnerData.trackUuid}")
    }
}
