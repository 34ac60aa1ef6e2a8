/*
 * Typed Int shop identifier whose data-class equality compares only the wrapped value.
 */
package core.model

import androidx.annotation.Keep

@Keep
data class ShopID(
    val value: Int,
)
