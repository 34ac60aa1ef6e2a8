/*
 * Completion handler that runs the dismiss action only once the sheet is no longer visible,
 * ignoring the throwable.
 */
package app.ui.favoriteproducts

import androidx.compose.material3.SheetState

class SheetHideOnFailure(
    private val sheetState: SheetState,
    private val dismissAction: DismissViewModelAction
) : Function1<Throwable?, Unit> {
    override fun invoke(ex: Throwable?) {
        if (!sheetState.isVisible) {
            dismissAction.invoke()
        }
    }
}
