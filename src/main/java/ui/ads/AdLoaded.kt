/*
 * Holds the timestamp of a loaded ad as its only field.
 */
package ui.ads

import androidx.annotation.Keep

import com.seldavel.common.Timestamp

@Keep
data class AdLoaded(
    val timestamp: Timestamp,
)
