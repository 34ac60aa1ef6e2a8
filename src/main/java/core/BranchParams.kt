/*
 * Route parameter bundle in which every field has a default, so BranchParams() with no arguments
 * is valid.
 */
package core

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

/**
 * sharedType and leafletType are var, so equality and hashCode can change after construction.
 */
@Keep
@StabilityInferred(parameters = 0)
data class BranchParams(
    var sharedType: SharedType = SharedType.NONE,
    var leafletType: String? = null,
    val leafletId: Int? = null,
    val leafletPage: Int? = null,
    val cardId: String? = null,
    val cardName: String? = null,
    val shopId:Long?=null,
    val categoryId: Int? = null,
    val tab:Tab = Tab.HOME,
)
