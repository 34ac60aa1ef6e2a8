/*
 * Defines one session event that asks for a load for a given event and country.
 */
package com.seldavel.tallerio

import androidx.annotation.Keep
import app.atom.UserSession

@Keep
sealed class EventLeafletE : UserSession {
    @Keep
    class LoadTallerio(
        val filter: EventTallerioFilter,
    ) : EventLeafletE()
}
