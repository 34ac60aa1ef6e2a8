/*
 * Hides a bottom sheet on click by launching the hide in scope, and once that job ends, calls
 * onHidden only if the sheet is no longer visible.
 */
package app.ui.favoriteproducts

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SheetDismissAction(
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val onHidden: () -> Unit,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            BottomSheetHideJob(sheetState).run()
        }.invokeOnCompletion {
            if (!sheetState.isVisible) {
                onHidden()
            }
        }
    }
}
