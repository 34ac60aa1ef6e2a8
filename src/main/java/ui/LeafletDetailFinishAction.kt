/*
 * Finishes the held LeafletDetailActivity when invoked.
 */
package ui

class LeafletDetailFinishAction(
    val activity: LeafletDetailActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.finish()
    }
}
