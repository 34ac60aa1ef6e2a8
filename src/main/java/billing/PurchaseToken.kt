/*
 * A @Keep-protected wrapper around a token's JSON string, with equality based on that string.
 */
package billing

import androidx.annotation.Keep

@Keep
data class PurchaseToken(val json: String)
