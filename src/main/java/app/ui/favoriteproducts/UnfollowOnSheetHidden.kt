/*
 * Completion handler for the launched hide job: it unfollows only if the sheet ended up hidden,
 * whether or not the job failed.
 */
package app.ui.favoriteproducts

import androidx.compose.material3.SheetState

class UnfollowOnSheetHidden(
    private val sheetState: SheetState,
    private val unfollowAction: UnfollowProductAction
) : Function1<Throwable?, Unit> {
    override fun invoke(ex: Throwable?) {
        if (!sheetState.isVisible) {
            unfollowAction.invoke()
        }
    }
}
