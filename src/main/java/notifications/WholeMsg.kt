package notifications

import androidx.annotation.Keep

/**
 * [WholeMsg] is a data class that represents a whole message in a notification.
 *
 */
@Keep
data class WholeMsg(
    val title: String?,
    val body: String?
)
