package core

import zf.HttpClient

class UpdateBranchesFilterStep(
    private val client: HttpClient,
    private val branches: BranchesE,
) {
    /**
     * Fetches branches with the filter held by this BranchesE.
     */
    suspend operator fun invoke() =
        branches.run {
            fetchBranches(client, filter)
        }
}
