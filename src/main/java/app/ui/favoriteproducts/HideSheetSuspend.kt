/*
 * Suspends until the sheet's hide animation ends, or throws on cancellation.
 */
package app.ui.favoriteproducts

import androidx.compose.material3.SheetState

suspend fun hideSheetSuspend(sheetState: SheetState) {
    sheetState.hide()
}
