package core

import app.billing.BranchesResource
import okhttp3.OkHttpClient

/**
 * Returns the fetch result unchanged; branch ID and sef come from the action's filter.
 */
suspend fun UpdateBranchDetailStateContinuation(scope: OkHttpClient, appState: AppState, action: BranchesDetailE): Any? {
    val countryID = appState.countryID
    val branchID = action.filter.branchId
    val sef = action.filter.sef
    return BranchesResource.fetchBranchDetail(scope, branchID, sef)
}
