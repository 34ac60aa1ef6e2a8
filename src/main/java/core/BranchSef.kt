/*
 * Wraps a branch sef string; equality compares only the wrapped value.
 */
package core

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

@Keep
@StabilityInferred(parameters = 1)
data class BranchSef(val value: String)
