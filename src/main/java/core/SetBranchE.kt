/*
 * Sealed UserSession with two cases: the singleton ClearId, which carries no data, and Set, which
 * holds a BranchID.
 */
package core

import androidx.annotation.Keep
import app.atom.UserSession

@Keep
sealed class SetBranchE : UserSession {
    @Keep
    object ClearId : SetBranchE()

    @Keep
    data class Set(val branchID: BranchID): SetBranchE()
}
