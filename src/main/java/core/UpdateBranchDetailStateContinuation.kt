package core

import app.billing.getBranchDetail
import okhttp3.OkHttpClient

/**
 * Returns the fetch result unchanged; branch ID and sef come from the action's filter.
 */
suspend fun UpdateBranchDetailStateContinuation(scope: OkHttpClient, appState: AppState, action: BranchesDetailE): Any? {
    val countryID = appState.countryID
    val branchID = action.filter.branchId
    val sef = action.filter.sef
    return getBranchDetail(scope, branchID, sef)
}
