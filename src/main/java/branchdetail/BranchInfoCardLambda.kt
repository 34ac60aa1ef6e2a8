/*
 * Bundles the arguments for BranchInfoCardOpeningHours so the card can be invoked later as a
 * parameterless composable, passing them in constructor order.
 */
package branchdetail

import androidx.compose.runtime.Composable
import core.OpenHourOfDay

class BranchInfoCardLambda(val address : String, val contacts: String?, val expanded : Boolean,
                           val onExpandedChange : (Boolean) -> Unit, val openingHours: List<OpenHourOfDay>) {
    @Composable
    operator fun invoke() = BranchInfoCardOpeningHours(address,contacts, expanded, onExpandedChange, openingHours)
}
