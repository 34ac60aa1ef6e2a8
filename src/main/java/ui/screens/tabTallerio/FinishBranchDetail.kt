/*
 * Closes the given activity, calling finish before its transition-aware finish.
 */
package ui.screens.tabTallerio

class FinishBranchDetail(
    private val activity: BranchDetailComposeActivity
) : () -> Unit {
    override fun invoke() {
        activity.finish()
        activity.supportFinishAfterTransition()
    }
}
