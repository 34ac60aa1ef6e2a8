/*
 * A separate Int wrapper, so it cannot be passed where a ShopID is expected.
 */
package core.model

import androidx.annotation.Keep

@Keep
data class ShopOriginalID(
    val value: Int,
)
