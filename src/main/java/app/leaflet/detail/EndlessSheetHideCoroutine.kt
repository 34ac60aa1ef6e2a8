/*
 * Hides the sheet held in the state and suspends while it hides; a null state value does nothing.
 */
package app.leaflet.detail

import androidx.compose.runtime.MutableState
import app.ui.common2.ModalSheetState

suspend fun hideEndlessSheet(sheetState: MutableState<ModalSheetState?>) {
	sheetState.value?.hide()
}
