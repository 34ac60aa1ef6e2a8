/*
 * Declares the timing, badge count, title and message a notification exposes.
 */
package notifications

import androidx.annotation.Keep

@Keep
interface NotificationRequirements {
    val time: NotObject.ShowTime
    val badges: Int?
    val title: String
    val message: String
}
