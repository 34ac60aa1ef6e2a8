/*
 * Fetches branch detail for the branch id and sef held in the action's filter. It passes them with
 * the client to getBranchDetail and returns that outcome unchanged.
 */
package core

import app.billing.getBranchDetail
import app.atom.ErrorWithMsg
import app.atom.Outcome
import okhttp3.OkHttpClient

suspend fun UpdateBranchDetailStateContinuation(scope: OkHttpClient, appState: AppState, action: BranchesDetailE): Outcome<ErrorWithMsg, BranchDetail> {
    val countryID = appState.countryID
    val branchID = action.filter.branchId
    val sef = action.filter.sef
    return getBranchDetail(scope, branchID, sef)
}
