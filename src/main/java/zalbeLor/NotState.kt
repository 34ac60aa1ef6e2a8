/*
 * Notification states; logNotificationState sends extra events only for RECEIVED and OPENED.
 */
package zalbeLor

import androidx.annotation.Keep

@Keep
enum class NotState {
    @Keep
    RECEIVED,

    OPENED,

    @Keep
    RECEIVED_ENQUED,

}
