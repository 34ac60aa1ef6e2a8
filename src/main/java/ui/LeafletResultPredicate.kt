/*
 * True only when the leaflet-detail result is Content; the branch params are ignored.
 */
package ui

import app.atom.Content
import app.atom.TypedBase
import core.BranchParams
import core.model.LeafletDetail

object LeafletResultPredicate : Function1<Pair<TypedBase<Throwable, LeafletDetail>, BranchParams>, Boolean> {
    override fun invoke(result: Pair<TypedBase<Throwable, LeafletDetail>, BranchParams>): Boolean {
        return result.first is Content<*>
    }
}
