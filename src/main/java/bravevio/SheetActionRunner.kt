/*
 * Callback that hands AwaitSheetSettle to the launcher to hide the sheet, then calls onComplete,
 * if there is one, as soon as launcher.invoke returns.
 */
package bravevio

import app.ui.common2.ModalSheetState
import shared.CoroutineLauncher

class SheetActionRunner(
    private val launcher: CoroutineLauncher,
    private val onComplete: (() -> Unit)?,
    private val sheetState: ModalSheetState
) : () -> Unit {
    override fun invoke() {
        launcher.invoke(AwaitSheetSettle(sheetState))
        onComplete?.invoke()
    }
}
