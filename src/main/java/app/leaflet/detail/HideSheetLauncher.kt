/*
 * A function object whose invoke launches a coroutine in scope to hide the sheet, returning before
 * the hide animation ends.
 */
package app.leaflet.detail

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class HideSheetLauncher(
    val sheetState: ModalBottomSheetState,
    val scope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        scope.launch { sheetState.hide() }
    }
}
