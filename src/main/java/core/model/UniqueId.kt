/*
 * Implementers here derive uniqueId from identity and summaryValue from content hashes.
 */
package core.model

import androidx.annotation.Keep

@Keep
interface UniqueId {
    val summaryValue: String
    val uniqueId: String
}
