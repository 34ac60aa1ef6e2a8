/*
 * Sealed UserSession events for the branch route: SetRouteParams carries optional parameters, and
 * ClearRoute carries none.
 */
package core

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import app.atom.UserSession

@Keep
@StabilityInferred(parameters = 1)
sealed class BranchIoE : UserSession {
    @Keep
    @StabilityInferred(parameters = 0)
    data class SetRouteParams(val branchParams: BranchParams?) : BranchIoE()

    /**
     * A single shared instance, so every ClearRoute reference is the same object.
     */
    @Keep
    @StabilityInferred(parameters = 1)
    object ClearRoute : BranchIoE()
}
