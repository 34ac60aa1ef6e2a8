package core

import zf.HttpClient

class UpdateBranchesStep(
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
