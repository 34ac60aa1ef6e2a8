/*
 * Suspending callback that hides the held modal sheet; the coroutine scope argument goes unused.
 */
package bravevio

import app.ui.common2.ModalSheetState
import kotlinx.coroutines.CoroutineScope

class AwaitSheetDismiss(
    private val sheetState: ModalSheetState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sheetState.hide()
    }
}
