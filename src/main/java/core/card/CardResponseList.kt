/*
 * Holds a list of string responses as an immutable data-class value.
 */
package core.card

import androidx.annotation.Keep

@Keep
data class CardResponseList(
    val responseList: List<String>
)
