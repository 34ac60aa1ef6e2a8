/*
 * Typed wrapper for an integer event id, compared by value.
 */
package core.model

import androidx.annotation.Keep

@Keep
public data class EventID(
    val value: Int
)
