/*
 * Holds the string constants used as notification topic names.
 */
package notifications

import androidx.annotation.Keep

@Keep
object NotificationTopics {
    @Keep
    const val ALL = "all"
    @Keep
    const val DEV_ALL = "dev_all"
    @Keep
    const val PRODUCTION_ALL = "prod_all"
}
