/*
 * Suspends while the given sheet state hides the bottom sheet.
 */
package app.ui.favoriteproducts

import androidx.compose.material3.SheetState

class BottomSheetHideJob(
    val state: SheetState
) {
    suspend fun run() {
        state.hide()
    }
}
