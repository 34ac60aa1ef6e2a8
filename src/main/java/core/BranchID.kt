/*
 * Wraps a branch ID string; data class equality compares only the wrapped value.
 */
package core

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

@Keep
@StabilityInferred(parameters = 1)
data class BranchID(val value: String)
