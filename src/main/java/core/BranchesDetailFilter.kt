/*
 * Immutable key that picks one branch by country, branch ID and sef.
 */
package core

import androidx.annotation.Keep
import core.model.CountryID

@Keep
data class BranchesDetailFilter(
    val countryID: CountryID,
    val branchId: BranchID,
    val sef: BranchSef
)
