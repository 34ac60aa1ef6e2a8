/*
 * Value record carrying a single nullable image string.
 */
package core.model

import androidx.annotation.Keep

@Keep
public data class ClickableLayer(
    val image: String?
)
