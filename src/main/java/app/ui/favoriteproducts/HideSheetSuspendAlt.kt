/*
 * Hides the sheet, suspending the caller until SheetState.hide() returns.
 */
package app.ui.favoriteproducts

import androidx.compose.material3.SheetState

class HideSheetSuspendAlt(private val sheetState: SheetState) {
    suspend operator fun invoke() {
        sheetState.hide()
    }
}
