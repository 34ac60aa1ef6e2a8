/*
 * Hides the modal bottom sheet, suspending until hiding finishes.
 */
package app.leaflet.detail

import androidx.compose.material.ModalBottomSheetState

internal suspend fun hideSheet(sheetState: ModalBottomSheetState) {
  sheetState.hide()
}
