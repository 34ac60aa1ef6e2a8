/*
 * Sealed UserSession events; the base constructor makes each subtype carry a BranchesDetailFilter.
 */
package core

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import app.atom.UserSession

@Keep
@StabilityInferred(parameters = 1)
sealed class BranchesDetailE(val filter: BranchesDetailFilter) : UserSession {
    /**
     * Plain class, so two Load events with equal filters still compare unequal.
     */
    @Keep
    @StabilityInferred(parameters = 1)
    class Load(filter: BranchesDetailFilter) : BranchesDetailE(filter)
}
