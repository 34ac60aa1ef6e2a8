/*
 * Bundles the branch, its SEF and its owning shop for a branch detail screen.
 */
package ui.screens.tabTallerio

import androidx.annotation.Keep

import core.BranchID
import core.BranchSef
import core.model.ShopID

@Keep
data class BranchDetailParams (
    val branchID: BranchID,
    val sef: BranchSef,
    val shopID: ShopID,
) {
}
