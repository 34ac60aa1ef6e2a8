/*
 * Pairs TopProducts data with a flag for whether branches are active.
 */
package core

import androidx.annotation.Keep

@Keep
data class General constructor(
    val topProducts: TopProducts,
    val branchesActive: Boolean
)
