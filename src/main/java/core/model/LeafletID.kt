package core.model

import androidx.annotation.Keep

/**
 * Wraps the integer ID of a leaflet.
 */
@Keep
data class LeafletID(val value: Int)
