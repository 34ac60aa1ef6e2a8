/*
 * @Keep stops code shrinking from removing or renaming it, and equality compares the JSON string.
 */
package billing

import androidx.annotation.Keep

@Keep
data class PurchaseCore(
    val json: String
)
