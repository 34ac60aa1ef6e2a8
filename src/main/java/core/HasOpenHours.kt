/*
 * Either no open-hours data, or open hours with an opened flag.
 */
package core

import androidx.annotation.Keep

@Keep
sealed class HasOpenHours {

    @Keep
    object No : HasOpenHours()

    @Keep
    data class Yes constructor(val isOpened: Boolean) : HasOpenHours()
}
