/*
 * City whose id and name serve as its UniqueId key and summary. Location is optional, and distance
 * defaults to null.
 */
package core

import androidx.annotation.Keep
import core.model.UniqueId

@Keep
data class CityID(
    val id: String,
    val name: String,
    val location: CityLocationData?,
    val distance: Float? = null
) : UniqueId {
    override val uniqueId: String
        get() = id
    override val summaryValue: String
        get() = name

    /**
     * Private preset city with no location.
     */
    companion object {
        private val DEFAULT = CityID(
            id = "4-810948329084kdfjsklsa",
            name = "Praha",
            location = null
        )
    }
}
