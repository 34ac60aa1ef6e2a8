/*
 * Pairs an event ID with a country ID as one filter value.
 */
package com.seldavel.tallerio

import androidx.annotation.Keep
import core.model.CountryID
import core.model.EventID

@Keep
data class EventTallerioFilter(
    val eventID: EventID,
    val countryID: CountryID
)
