/*
 * UniqueId built directly from given strings; summaryValue defaults to empty.
 */
package core.model

import androidx.annotation.Keep

@Keep
public data class IdX(
    override val uniqueId: String,
    override val summaryValue: String = ""
) : UniqueId
