/*
 * Launches the sheet's hide in the given scope and attaches SheetDismissHandler, so
 * onSheetDismissed runs once the job ends, cancelled or not, provided the sheet is hidden.
 */
package app.ui.favoriteproducts

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SheetHideAndRun(
    private val coroutineScope: CoroutineScope,
    private val bottomSheetState: SheetState,
    private val onSheetDismissed: () -> Unit
) : () -> Unit {

    override fun invoke() {

        coroutineScope.launch {
            hideSheetSuspend(bottomSheetState)
        }.invokeOnCompletion(SheetDismissHandler(bottomSheetState, onSheetDismissed))
    }
}
