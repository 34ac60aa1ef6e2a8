/*
 * Launches a coroutine that hides the sheet, and when that job ends SheetHideCompletionHandler
 * calls onHidden only if the sheet is invisible; invoke itself returns at once without waiting for
 * the hide.
 */
package app.ui.favoriteproducts

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ShowSheetLaunchLambda(
    private val scope: CoroutineScope,
    private val state: SheetState,
    private val onHidden: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        val future = scope.launch { state.hide() }
        future.invokeOnCompletion(SheetHideCompletionHandler(state, onHidden))
    }
}
