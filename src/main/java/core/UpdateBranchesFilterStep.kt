/*
 * Wraps a branches event and client so a later suspend call fetches branches for that event's
 * filter.
 */
package core

import core.BranchListLoader.fetchBranches
import okhttp3.OkHttpClient

class UpdateBranchesFilterStep(
    private val client: OkHttpClient,
    private val branches: BranchesE,
) {
    suspend operator fun invoke() =
        branches.run {
            fetchBranches(client, filter)
        }
}
