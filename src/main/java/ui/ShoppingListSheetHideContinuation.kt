/*
 * Suspending call that hides the given modal bottom sheet and returns once hiding completes.
 */
package ui

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

internal class ShoppingListSheetHideContinuation(private val sheetState: ModalBottomSheetState) {
    suspend operator fun invoke(it: CoroutineScope) {
        sheetState.hide()
    }
}
