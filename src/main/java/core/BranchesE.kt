/*
 * Sealed events that each carry a BranchesFilter. There are only two subtypes, so a when over them
 * needs no else branch.
 */
package core

import androidx.annotation.Keep
import app.atom.UserSession

@Keep
sealed class BranchesE(val filter: BranchesFilter) : UserSession {
    @Keep
    class LoadTallerio(filter: BranchesFilter) : BranchesE(filter)

    @Keep
    class RefreshTallerio(filter: BranchesFilter) : BranchesE(filter)
}
