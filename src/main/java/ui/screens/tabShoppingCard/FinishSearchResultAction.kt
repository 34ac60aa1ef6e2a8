/*
 * Callback with no arguments that sets RESULT_OK on the search activity and then closes it.
 */
package ui.screens.tabShoppingCard

import android.app.Activity

class FinishSearchResultAction(
    private val activity: SearchCardBranchActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
