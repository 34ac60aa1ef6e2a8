/*
 * Holds one day's opening window; its unique id is the weekday number alone, and its summary is
 * toString().
 */
package core

import androidx.annotation.Keep
import core.model.UniqueId

@Keep
data class OpenHourOfDay(
        val dayOfWeek: Int,
        val day: String,
        val from: String,
        val to: String
) : UniqueId {
    companion object {}
    override val summaryValue: String get() = toString()
    override val uniqueId: String get() = "$dayOfWeek"
}
