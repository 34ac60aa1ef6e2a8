/*
 * Lists five notification choices: ALL, FAVORITE, SINGLE, SHOP and NO.
 */
package core

import androidx.annotation.Keep

@Keep
enum class NotificationType {
    @Keep ALL, @Keep FAVORITE, @Keep SINGLE, @Keep SHOP, @Keep NO,
}
