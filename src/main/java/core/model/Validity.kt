/*
 * Holds a required Long start and a nullable Long end; nothing here checks from <= to.
 */
package core.model

import androidx.annotation.Keep

@Keep
data class Validity(
    val from: Long,
    val to: Long?,
)
