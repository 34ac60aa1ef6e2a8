/*
 * Compact branch summary holding typed id and sef wrappers plus title, street and opening hours.
 */
package core

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

@Keep
@StabilityInferred(parameters = 0)
data class BranchM(
    val id: BranchID,
    val title: String,
    val sef: BranchSef,
    val street: String,
    val open_hour: List<OpenHourOfDay>,
) {
    /**
     * Empty; it serves only as a target for companion extensions.
     */
    companion object
}
